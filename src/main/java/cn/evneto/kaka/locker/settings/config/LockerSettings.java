/*
 * Typed getters and setters over the locker_settings preferences file, covering the guide flag,
 * wallpaper path and mode, server, locker type and number. Each setter commits at once, so the
 * value is on disk when it returns. Getters supply a default when a key is missing.
 */
package cn.evneto.kaka.locker.settings.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The locker's settings, kept in SharedPreferences.
 */
public class LockerSettings {
	/**
	 * Package-visible so that PatternStore opens the same file; the keys of both classes share one
	 * namespace.
	 */
	static final String PREFERENCES = "locker_settings";
	private static final String KEY_GUIDE_SHOWN = "guide_shown";
	private static final String KEY_WALLPAPER_PATH = "wallpaper_path";
	private static final String KEY_LOCKER_TYPE = "locker_type";
	private static final String KEY_NUMBER_PASSWORD = "number_password";
	private static final String KEY_WALLPAPER_MODE = "wallpaper_mode";
	/** Where the recommended wallpapers are served from. */
	private static final String KEY_WALLPAPER_SERVER = "wallpaper_server";
	private final SharedPreferences preferences;

	private LockerSettings(Context context) {
		// Private mode keeps the file to this app.
		preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static LockerSettings getInstance(Context context) {
		// Each call builds a new wrapper, and all of them read and write the same file.
		return new LockerSettings(context);
	}

	public boolean isGuideShown() {
		return preferences.getBoolean(KEY_GUIDE_SHOWN, false);
	}

	public void setGuideShown(boolean shown) {
		// commit writes synchronously before returning.
		preferences.edit().putBoolean(KEY_GUIDE_SHOWN, shown).commit();
	}

	public String getWallpaperPath() {
		// Returns an empty string when unset; ThemeManager then falls back to the default theme.
		return preferences.getString(KEY_WALLPAPER_PATH, "");
	}

	public void setWallpaperPath(String path) {
		preferences.edit().putString(KEY_WALLPAPER_PATH, path).commit();
	}

	/** 4 is the default theme. */
	public void setWallpaperMode(int mode) {
		preferences.edit().putInt(KEY_WALLPAPER_MODE, mode).commit();
	}

	public String getWallpaperServer() {
		// A built-in default address is used until a server is stored; no setter shown here writes
		// one.
		return preferences.getString(KEY_WALLPAPER_SERVER, "http://localhost:8000/");
	}

	/** 0 none, 1 pattern, 2 number. */
	public int getLockerType() {
		// Defaults to 0, no lock, when never set.
		return preferences.getInt(KEY_LOCKER_TYPE, 0);
	}

	public void setLockerType(int type) {
		// NumberCompleteListener writes 2 or 0 and PatternStore.saveMode writes 1 or 0, so the
		// last one to run decides the lock.
		preferences.edit().putInt(KEY_LOCKER_TYPE, type).commit();
	}

	public String getNumberPassword() {
		// Returns an empty string when no number has been set.
		return preferences.getString(KEY_NUMBER_PASSWORD, "");
	}

	public void setNumberPassword(String number) {
		preferences.edit().putString(KEY_NUMBER_PASSWORD, number).commit();
	}
}
