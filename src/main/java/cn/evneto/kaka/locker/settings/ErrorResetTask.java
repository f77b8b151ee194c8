/*
 * Runs clearPattern on the activity's lockPatternView; VerifyFailResetTask reuses this unchanged.
 */
package cn.evneto.kaka.locker.settings;

/**
 * Clears a wrong drawing so that the user can draw again.
 */
class ErrorResetTask implements Runnable {
	private final LockPatternActivity activity;

	ErrorResetTask(LockPatternActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.lockPatternView.clearPattern();
	}
}
