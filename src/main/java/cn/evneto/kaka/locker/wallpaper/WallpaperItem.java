/*
 * Holds one grid cell's picture path, optional download URL, views and listener, all filled in by
 * WallpaperLoader.addItem, and turns taps into WallpaperListener calls. The selected flag is set
 * by addItem and WallpaperApplier.
 */
package cn.evneto.kaka.locker.wallpaper;

import android.view.View;
import android.view.ViewGroup;

import cn.evneto.kaka.locker.R;

import java.io.File;

/**
 * One wallpaper in a grid. Tapping applies it, or asks for its download when it is a recommended
 * one not yet on the disk; the delete mark takes a local one off its grid.
 */
public class WallpaperItem implements View.OnClickListener {
	String imagePath;
	/**
	 * Null for a local picture; set for a recommended one.
	 */
	String url;
	View view;
	View selectView;
	ViewGroup grid;
	WallpaperListener listener;
	private boolean selected;

	public String getImagePath() {
		return imagePath;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public View getSelectView() {
		return selectView;
	}

	@Override
	public void onClick(View v) {
		// The image and the delete mark share this listener, so the view id tells them apart.
		if (v.getId() == R.id.pandora_wallpaper_item_delete) {
			grid.removeView(view);
			// The view leaves the grid before the listener hears of it; the listener also gets the
			// thumbnail path by WallpaperLoader's naming rule.
			listener.onItemRemoved(imagePath, WallpaperLoader.getThumbnailPath(imagePath));
		} else if (url == null || new File(imagePath).exists()) {
			listener.applyWallpaper(imagePath);
		} else {
			// Only a recommended item with no file on disk gets here.
			listener.onItemDownloadRequested(imagePath, url, true);
		}
	}
}
