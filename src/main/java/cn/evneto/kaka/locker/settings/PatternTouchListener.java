/*
 * The flag is fixed at construction: true consumes each touch before the grid's own handling, and
 * false lets touches through to it.
 */
package cn.evneto.kaka.locker.settings;

import android.view.MotionEvent;
import android.view.View;

/**
 * The grid's touch listener: when enabled it swallows the touches, so that the grid can't be drawn
 * on.
 */
class PatternTouchListener implements View.OnTouchListener {
	private final boolean enabled;

	PatternTouchListener(LockPatternActivity activity, boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return enabled;
	}
}
