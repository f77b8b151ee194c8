/*
 * Sizes the cells of the wallpaper grids from the screen metrics and fetches a picture from a URL
 * off the main thread. calculateSizes returns its four sizes under the index constants below.
 * loadImage reads the stream on ThreadUtils' pool and always hands the result, or null, back on
 * the main thread.
 */
package cn.evneto.kaka.locker.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;

import cn.evneto.kaka.locker.utils.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class GridSizes {
	/**
	 * Keys into the SparseIntArray that calculateSizes returns.
	 */
	public static final int ITEM_WIDTH = 0;
	public static final int ITEM_HEIGHT = 1;
	public static final int IMAGE_WIDTH = 2;
	public static final int IMAGE_HEIGHT = 3;
	private static final int COLUMNS = 3;

	public interface ImageCallback {
		/** Gets null when the picture could not be fetched. */
		void onImageLoaded(Bitmap bitmap);
	}

	/** Three cells to a row, each in the screen's proportions; the image fills 90% of its cell. */
	public static SparseIntArray calculateSizes(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = metrics.widthPixels / COLUMNS;
		// Multiplying before dividing keeps integer precision: a 1080x1920 screen gives a width of
		// 360 and a height of 360 * 1920 / 1080 = 640.
		int height = width * metrics.heightPixels / metrics.widthPixels;
		SparseIntArray sizes = new SparseIntArray();
		sizes.put(ITEM_WIDTH, width);
		sizes.put(ITEM_HEIGHT, height);
		// For that cell the image is 324 by 576.
		sizes.put(IMAGE_WIDTH, width * 9 / 10);
		sizes.put(IMAGE_HEIGHT, height * 9 / 10);
		return sizes;
	}

	public static void loadImage(Context context, final String url, final ImageCallback callback) {
		// Bound to the main looper, so the callback runs on the UI thread whichever thread calls
		// loadImage.
		final Handler handler = new Handler(Looper.getMainLooper());
		ThreadUtils.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try (InputStream in = new URL(url).openStream()) {
					// decodeStream yields null for data it can't decode, and that null reaches the
					// callback too.
					bitmap = BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					Log.w("GridSizes", "can't load " + url, e);
				}
				// A final copy, so the inner Runnable can capture it.
				final Bitmap loaded = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onImageLoaded(loaded);
					}
				});
			}
		});
	}
}
