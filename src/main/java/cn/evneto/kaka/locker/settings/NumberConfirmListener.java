/*
 * Once the number is entered, switches to the pattern view with type 120, the type that
 * PatternCompleteListener turns into storing the drawn pattern.
 */
package cn.evneto.kaka.locker.settings;

import cn.evneto.kaka.locker.widget.LockCompleteListener;

/**
 * The stored number is confirmed: goes on to record the new pattern.
 */
class NumberConfirmListener implements LockCompleteListener {
	private final LockerPasswordTypeActivity activity;

	NumberConfirmListener(LockerPasswordTypeActivity activity, boolean isBack) {
		this.activity = activity;
	}

	@Override
	public void onLockComplete(int type, String number) {
		activity.showPatternView(120);
	}
}
