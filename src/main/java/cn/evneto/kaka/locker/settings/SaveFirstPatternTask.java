/*
 * Encodes the drawn cells with PatternEncoder and saves the result on the activity as the first
 * entry. It then empties the grid for the second drawing, shows the buttons and passes false to
 * updateSureButton, in that order.
 */
package cn.evneto.kaka.locker.settings;

import android.view.View;

import cn.evneto.kaka.locker.utils.PatternEncoder;

import java.util.List;

/**
 * Stores the first drawing and clears the grid for the confirming one; confirm shows, not yet
 * usable.
 */
class SaveFirstPatternTask implements Runnable {
	private final LockPatternActivity activity;
	private final List list;

	SaveFirstPatternTask(LockPatternActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		activity.savePattern(PatternEncoder.encode(list));
		activity.lockPatternView.clearPattern();
		activity.setButtonsVisibility(View.VISIBLE);
		activity.updateSureButton(false);
	}
}
