/*
 * Works out the lock background from the wallpaper path in LockerSettings and can reset it to the
 * default theme. Every method uses the application context from HDApplication, so the application
 * must have started.
 */
package cn.evneto.kaka.locker.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.evneto.kaka.locker.HDApplication;
import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.settings.config.LockerSettings;

public class ThemeManager {
	private static final ThemeManager INSTANCE = new ThemeManager();

	public static ThemeManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The picture at the stored wallpaper path, or the default theme picture when there is none.
	 */
	public Drawable getBackgroundDrawable() {
		Context context = HDApplication.getContext();
		// decodeFile returns null when the path can't be decoded, which is how a missing wallpaper
		// falls through to the default.
		Bitmap bitmap = BitmapFactory.decodeFile(LockerSettings.getInstance(context).getWallpaperPath());
		if (bitmap == null) {
			return context.getResources().getDrawable(R.drawable.default_theme);
		}
		// Wraps the bitmap with the app's resources so that their display density applies.
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/** The path of the wallpaper in use, "" for the default theme. */
	public String getCurrentTheme() {
		return LockerSettings.getInstance(HDApplication.getContext()).getWallpaperPath();
	}

	public static void saveTheme(int mode) {
		// Only stores the mode; the background itself still comes from the wallpaper path.
		LockerSettings.getInstance(HDApplication.getContext()).setWallpaperMode(mode);
	}

	public static void resetTheme() {
		// Clearing the path makes getBackgroundDrawable return the default theme, and mode 4 is
		// then stored to match.
		LockerSettings.getInstance(HDApplication.getContext()).setWallpaperPath("");
		saveTheme(4);
	}
}
