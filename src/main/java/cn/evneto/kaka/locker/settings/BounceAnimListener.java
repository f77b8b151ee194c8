/*
 * Resets the view's scale to 1 when its animation ends, which also happens after a cancel, so a
 * bounce never leaves it enlarged or shrunk.
 */
package cn.evneto.kaka.locker.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Scales the bounced view back to its size.
 */
class BounceAnimListener extends AnimatorListenerAdapter {
	private final View view;

	BounceAnimListener(WallPaperActivity activity, View view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.setScaleX(1f);
		view.setScaleY(1f);
	}
}
