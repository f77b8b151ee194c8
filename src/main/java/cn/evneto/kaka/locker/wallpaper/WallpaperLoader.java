/*
 * Builds the wallpaper grids. loadItems puts the local pictures in one grid and the recommended
 * names in another, each through addItem, which inflates and sizes a cell and reads its thumbnail.
 * save writes a picture and its thumbnail under the naming rule of getThumbnailPath, which
 * loadItems relies on to skip thumbnails. All files sit in one folder under the app's internal
 * files directory.
 */
package cn.evneto.kaka.locker.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.settings.config.LockerSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Makes the wallpaper items: the pictures in the app's wallpaper folder, each with a thumbnail
 * beside it, and the recommended wallpapers, downloaded into the same folder.
 */
public class WallpaperLoader {
	/**
	 * Thumbnails are named by appending this to the picture's path, so a.jpg gets a.jpg.thumb.
	 */
	public static final String THUMBNAIL_SUFFIX = ".thumb";

	public static List<WallpaperItem> loadItems(Context context, ViewGroup adviceGrid, ViewGroup wallpaperGrid,
			WallpaperListener listener) {
		List<WallpaperItem> items = new ArrayList<WallpaperItem>();
		File[] files = getWallpaperDir(context).listFiles();
		// listFiles promises no order, so sorting by path keeps the grid order stable.
		Arrays.sort(files);
		for (File file : files) {
			// Thumbnails share the folder and are skipped; a recommended picture already
			// downloaded there is listed here as a local item too.
			if (!file.getName().endsWith(THUMBNAIL_SUFFIX)) {
				items.add(addItem(context, wallpaperGrid, file.getPath(), null, listener));
			}
		}
		String server = LockerSettings.getInstance(context).getWallpaperServer();
		for (String name : context.getResources().getStringArray(R.array.recommended_wallpapers)) {
			String imagePath = new File(getWallpaperDir(context), name).getPath();
			// The URL is the configured server and the name joined as plain strings; the item's
			// path is the local file it checks for before downloading.
			items.add(addItem(context, adviceGrid, imagePath, server + name, listener));
		}
		return items;
	}

	/** Adds an item for the picture at imagePath; a url makes it a recommended one. */
	public static WallpaperItem addItem(Context context, ViewGroup grid, String imagePath, String url,
			WallpaperListener listener) {
		WallpaperItem item = new WallpaperItem();
		item.imagePath = imagePath;
		item.url = url;
		item.grid = grid;
		item.listener = listener;
		item.view = LayoutInflater.from(context).inflate(R.layout.pandora_wallpaper_item, grid, false);
		item.selectView = item.view.findViewById(R.id.pandora_wallpaper_item_select);
		// An item is selected when its path equals the stored wallpaper path, the same test
		// WallpaperApplier uses.
		item.setSelected(imagePath.equals(LockerSettings.getInstance(context).getWallpaperPath()));
		// Sizes are recalculated for each item from the current display metrics.
		SparseIntArray sizes = GridSizes.calculateSizes(context);
		ViewGroup.LayoutParams imageBox = item.view.findViewById(R.id.pandora_wallpaper_item_iamge_rl).getLayoutParams();
		imageBox.width = sizes.get(GridSizes.IMAGE_WIDTH);
		imageBox.height = sizes.get(GridSizes.IMAGE_HEIGHT);
		ImageView image = (ImageView) item.view.findViewById(R.id.pandora_wallpaper_item_iamge);
		// decodeFile gives null when the thumbnail is absent or unreadable, which leaves the image
		// empty.
		image.setImageBitmap(BitmapFactory.decodeFile(getThumbnailPath(imagePath)));
		image.setOnClickListener(item);
		View delete = item.view.findViewById(R.id.pandora_wallpaper_item_delete);
		delete.setOnClickListener(item);
		// Only local pictures can be deleted; GONE drops the mark from the layout.
		delete.setVisibility(url == null ? View.VISIBLE : View.GONE);
		// Inflated without attaching so it can be sized first, then appended at the grid's end in
		// call order.
		grid.addView(item.view);
		return item;
	}

	public static File getWallpaperDir(Context context) {
		File dir = new File(context.getFilesDir(), "wallpaper");
		// Created on each call if absent; an existing folder is left as it is.
		dir.mkdirs();
		return dir;
	}

	public static String getThumbnailPath(String imagePath) {
		return imagePath + THUMBNAIL_SUFFIX;
	}

	/** Writes the picture at imagePath and a quarter-size thumbnail beside it. */
	public static void save(Bitmap bitmap, String imagePath) {
		write(bitmap, imagePath);
		// Each side is quartered, with at least 1 pixel because createScaledBitmap rejects zero
		// sizes: 1080x1920 gives 270x480 and 3x2 gives 1x1.
		write(Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 4),
				Math.max(1, bitmap.getHeight() / 4), true), getThumbnailPath(imagePath));
	}

	private static void write(Bitmap bitmap, String path) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// Always JPEG at quality 90, whatever the file name; a failure is only logged, so save
			// never throws IOException and the file may not exist afterwards.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Log.w("WallpaperLoader", "can't write " + path, e);
		}
	}
}
