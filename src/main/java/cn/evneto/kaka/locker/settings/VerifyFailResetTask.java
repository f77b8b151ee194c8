/*
 * Behaves exactly like ErrorResetTask and clears the pattern view; only the type name differs.
 */
package cn.evneto.kaka.locker.settings;

/**
 * Clears a drawing that did not match the old pattern.
 */
class VerifyFailResetTask extends ErrorResetTask {
	VerifyFailResetTask(LockPatternActivity activity) {
		super(activity);
	}
}
