/*
 * Stores the result of the pattern screen and closes it. Type 120 saves the pattern and mode 1;
 * any other type saves an empty pattern and mode 0.
 */
package cn.evneto.kaka.locker.settings;

import cn.evneto.kaka.locker.settings.config.PatternStore;
import cn.evneto.kaka.locker.widget.LockCompleteListener;

/**
 * After 120 stores the new pattern as the lock; after 110 removes the pattern lock.
 */
class PatternCompleteListener implements LockCompleteListener {
	private final LockerPasswordTypeActivity activity;

	PatternCompleteListener(LockerPasswordTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLockComplete(int type, String pattern) {
		PatternStore store = PatternStore.getInstance(activity);
		boolean record = type == 120;
		store.savePattern(record ? pattern : "");
		// The mode goes through PatternStore.saveMode into the shared locker type, where 1
		// replaces a number lock's 2.
		store.saveMode(record ? 1 : 0);
		activity.finishWithResult();
	}
}
