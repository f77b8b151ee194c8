/*
 * Implemented by PatternView. LockPatternView calls onPatternStarted, then onPatternCellAdded for
 * each new cell, then onPatternComplete and onPatternDetected.
 */
package cn.evneto.kaka.locker.widget;

import java.util.List;

/**
 * Told of a drawing on a LockPatternView; each list holds the cells in the order drawn.
 */
public interface PatternListener {
	void onPatternStarted();

	void onPatternCellAdded(List list);

	void onPatternComplete();

	void onPatternDetected(List list);
}
