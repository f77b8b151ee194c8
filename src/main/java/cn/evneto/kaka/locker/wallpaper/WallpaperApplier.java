/*
 * Makes a wallpaper the current one. It stores the path in LockerSettings, updates each item's
 * selected flag and mark, and can repaint the screen's wallpaper view. Its single instance is
 * created eagerly.
 */
package cn.evneto.kaka.locker.wallpaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.settings.config.LockerSettings;
import cn.evneto.kaka.locker.theme.ThemeManager;

import java.util.List;

public class WallpaperApplier {
	private static final WallpaperApplier INSTANCE = new WallpaperApplier();

	public static WallpaperApplier getInstance() {
		return INSTANCE;
	}

	/**
	 * Stores path as the wallpaper, marks the items that show it and, when showNow, makes it the
	 * background of the grid's screen.
	 */
	public void setWallpaper(Context context, ViewGroup grid, String path, boolean showNow,
			WallpaperListener listener, List items) {
		LockerSettings.getInstance(context).setWallpaperPath(path);
		for (Object each : items) {
			// Every element must be a WallpaperItem; any other type throws ClassCastException.
			WallpaperItem item = (WallpaperItem) each;
			// Exactly the items whose path equals path end up selected; INVISIBLE keeps the mark's
			// space in the layout.
			item.setSelected(path.equals(item.getImagePath()));
			item.getSelectView().setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
		}
		if (showNow) {
			// The wallpaper view is looked up from the grid's root view, so the grid must be in
			// the same view tree as that view.
			grid.getRootView().findViewById(R.id.pandora_wallpaper)
					.setBackgroundDrawable(ThemeManager.getInstance().getBackgroundDrawable());
		}
	}
}
