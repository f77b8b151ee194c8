/*
 * Stores the result of the number screen and closes it. Type 99 writes the entered number and
 * locker type 2; any other type, not only 98, writes an empty number and type 0.
 */
package cn.evneto.kaka.locker.settings;

import cn.evneto.kaka.locker.settings.config.LockerSettings;
import cn.evneto.kaka.locker.widget.LockCompleteListener;

/**
 * After 99 stores the new number as the lock; after 98 removes the number lock.
 */
class NumberCompleteListener implements LockCompleteListener {
	private final LockerPasswordTypeActivity activity;

	NumberCompleteListener(LockerPasswordTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLockComplete(int type, String number) {
		LockerSettings settings = LockerSettings.getInstance(activity);
		// For example, type 99 with 1234 stores 1234 and type 2.
		boolean record = type == 99;
		settings.setNumberPassword(record ? number : "");
		settings.setLockerType(record ? 2 : 0);
		activity.finishWithResult();
	}
}
