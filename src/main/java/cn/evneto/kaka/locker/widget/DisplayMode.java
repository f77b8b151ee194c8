/*
 * Colour state of a LockPatternView: Correct draws green and Wrong draws red.
 */
package cn.evneto.kaka.locker.widget;

public enum DisplayMode {
	Correct, Wrong
}
