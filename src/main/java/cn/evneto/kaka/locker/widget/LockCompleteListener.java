/*
 * On success, gets the view's type and the entered number or encoded pattern.
 */
package cn.evneto.kaka.locker.widget;

/**
 * Hears that a PatternView or NumberLockView of the given type accepted an entry.
 */
public interface LockCompleteListener {
	void onLockComplete(int type, String password);
}
