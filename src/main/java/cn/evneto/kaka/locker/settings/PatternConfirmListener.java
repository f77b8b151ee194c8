/*
 * Once the pattern is drawn, switches to the number view with type 99, the type that
 * NumberCompleteListener turns into storing the entered number.
 */
package cn.evneto.kaka.locker.settings;

import cn.evneto.kaka.locker.widget.LockCompleteListener;

/**
 * The stored pattern is confirmed: goes on to record the new number.
 */
class PatternConfirmListener implements LockCompleteListener {
	private final LockerPasswordTypeActivity activity;

	PatternConfirmListener(LockerPasswordTypeActivity activity, boolean isBack) {
		this.activity = activity;
	}

	@Override
	public void onLockComplete(int type, String pattern) {
		activity.showNumberView(99);
	}
}
