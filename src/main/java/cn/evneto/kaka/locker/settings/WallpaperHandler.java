/*
 * A main-looper handler for wallpaper messages that carry a picture path in msg.obj. Every message
 * first saves that path as the selected one. MSG_SET_WALLPAPER then repaints the background from
 * ThemeManager, and MSG_UPDATE adds the path to the local grid and selects it.
 */
package cn.evneto.kaka.locker.settings;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.evneto.kaka.locker.theme.ThemeManager;
import cn.evneto.kaka.locker.wallpaper.WallpaperLoader;

/**
 * A cropped picture becomes the stored wallpaper and the background; its copy in the wallpaper
 * folder then shows, selected, in the local grid.
 */
class WallpaperHandler extends Handler {
	private final WallPaperActivity activity;

	WallpaperHandler(WallPaperActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String path = (String) msg.obj;
		activity.saveSelectedWallpaper(path);
		if (msg.what == WallPaperActivity.MSG_SET_WALLPAPER) {
			// ThemeManager builds the drawable from the wallpaper path stored in LockerSettings
			// and falls back to the default theme.
			activity.applyBackground(ThemeManager.getInstance().getBackgroundDrawable());
		} else if (msg.what == WallPaperActivity.MSG_UPDATE) {
			activity.wallpaperItems.add(WallpaperLoader.addItem(activity, activity.wallpaperGrid, path, null, activity));
			// Runs after the new item has been added to wallpaperItems.
			activity.selectItem(path);
		}
	}
}
