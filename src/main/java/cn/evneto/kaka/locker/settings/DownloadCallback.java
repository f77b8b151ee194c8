/*
 * Receives a finished wallpaper download. A null bitmap counts as failure and only shows the
 * activity's dialog; otherwise the picture is written to imagePath, added to the local grid and to
 * wallpaperItems, and applied if applyImmediate was set.
 */
package cn.evneto.kaka.locker.settings;

import android.graphics.Bitmap;

import cn.evneto.kaka.locker.wallpaper.GridSizes;
import cn.evneto.kaka.locker.wallpaper.WallpaperLoader;

/**
 * Saves a downloaded wallpaper into the local grid and applies it when asked; a failed download
 * shows the dialog.
 */
class DownloadCallback implements GridSizes.ImageCallback {
	private final WallPaperActivity activity;
	private final boolean applyImmediate;
	private final String imagePath;

	DownloadCallback(WallPaperActivity activity, boolean applyImmediate, String imagePath) {
		this.activity = activity;
		this.applyImmediate = applyImmediate;
		this.imagePath = imagePath;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap) {
		if (bitmap == null) {
			activity.showDialog();
			return;
		}
		// The file is written before its path is handed to the grid and to applyWallpaper.
		WallpaperLoader.save(bitmap, imagePath);
		activity.wallpaperItems.add(WallpaperLoader.addItem(activity, activity.wallpaperGrid, imagePath, null, activity));
		if (applyImmediate) {
			activity.applyWallpaper(imagePath);
		}
	}
}
