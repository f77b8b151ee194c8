/*
 * Decodes the cropped file and saves it under a timestamp name in the wallpaper folder, then sends
 * that path to the activity's uiHandler as MSG_UPDATE.
 */
package cn.evneto.kaka.locker.settings;

import android.graphics.BitmapFactory;
import android.os.Message;

import cn.evneto.kaka.locker.wallpaper.WallpaperLoader;

import java.io.File;

/**
 * Copies the cropped picture into the wallpaper folder with a thumbnail, then has it shown.
 */
class BackgroundTask implements Runnable {
	private final WallPaperActivity activity;
	private final String cropPath;

	BackgroundTask(WallPaperActivity activity, String cropPath) {
		this.activity = activity;
		this.cropPath = cropPath;
	}

	@Override
	public void run() {
		// The name is the current time in milliseconds plus .jpg, such as 12345.jpg.
		String path = new File(WallpaperLoader.getWallpaperDir(activity), System.currentTimeMillis() + ".jpg").getPath();
		WallpaperLoader.save(BitmapFactory.decodeFile(cropPath), path);
		// The path travels as the message object, and the handler reads it back from msg.obj.
		Message.obtain(activity.uiHandler, WallPaperActivity.MSG_UPDATE, path).sendToTarget();
	}
}
