/*
 * Deletes a thumbnail and the picture whose path is the thumbnail path with
 * WallpaperLoader.THUMBNAIL_SUFFIX cut off the end.
 */
package cn.evneto.kaka.locker.settings;

import cn.evneto.kaka.locker.wallpaper.WallpaperLoader;

import java.io.File;

/**
 * Deletes a removed wallpaper's picture and thumbnail.
 */
class RemoveCallback implements Runnable {
	private final String thumbnailPath;

	RemoveCallback(WallPaperActivity activity, String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	@Override
	public void run() {
		new File(thumbnailPath).delete();
		// The path must end with the suffix: pic.jpg followed by the suffix yields pic.jpg, and a
		// path shorter than the suffix makes substring throw.
		new File(thumbnailPath.substring(0, thumbnailPath.length() - WallpaperLoader.THUMBNAIL_SUFFIX.length())).delete();
	}
}
