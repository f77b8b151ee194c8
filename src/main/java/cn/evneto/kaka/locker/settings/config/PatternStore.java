/*
 * Stores the lock pattern string under its own key in the locker_settings file and forwards the
 * mode to LockerSettings as the locker type, so both classes see one shared state.
 */
package cn.evneto.kaka.locker.settings.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The pattern side of LockerSettings, kept in the same preferences.
 */
public class PatternStore {
	private static final String KEY_PATTERN = "pattern";
	private final Context context;
	private final SharedPreferences preferences;

	private PatternStore(Context context) {
		this.context = context;
		// This is the same file as LockerSettings, so the key pattern must stay distinct from its
		// keys.
		preferences = context.getSharedPreferences(LockerSettings.PREFERENCES, Context.MODE_PRIVATE);
	}

	public static PatternStore getInstance(Context context) {
		return new PatternStore(context);
	}

	public void savePattern(String pattern) {
		preferences.edit().putString(KEY_PATTERN, pattern).commit();
	}

	public String getPattern() {
		// Returns an empty string when no pattern has been saved.
		return preferences.getString(KEY_PATTERN, "");
	}

	public void saveMode(int mode) {
		// Reuses the locker type: mode 1 marks a pattern lock and 0 no lock.
		LockerSettings.getInstance(context).setLockerType(mode);
	}
}
