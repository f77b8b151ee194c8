/*
 * Implemented by whatever owns the wallpaper grids; each tap on an item leads to exactly one of
 * these calls.
 */
package cn.evneto.kaka.locker.wallpaper;

/**
 * What the wallpaper items call back.
 */
public interface WallpaperListener {
	void onItemRemoved(String imagePath, String thumbnailPath);

	void onItemDownloadRequested(String imagePath, String url, boolean applyImmediate);

	void applyWallpaper(String imagePath);
}
