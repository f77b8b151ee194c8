/*
 * On animation end, sets rotationY of the animator's target back to 0. The animator must be an
 * ObjectAnimator whose target is a View, or the casts throw.
 */
package cn.evneto.kaka.locker.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Returns the animated view to rest when the animation ends.
 */
class RotateYAnimListener extends AnimatorListenerAdapter {
	RotateYAnimListener(WallPaperActivity activity) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		View view = (View) ((ObjectAnimator) animation).getTarget();
		view.setRotationY(0f);
	}
}
