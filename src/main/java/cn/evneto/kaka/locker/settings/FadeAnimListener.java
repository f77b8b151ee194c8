/*
 * Holds the drawable until the animation's end callback, then sets it on rootView; a cancelled
 * animation also ends, so the drawable is still applied.
 */
package cn.evneto.kaka.locker.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

/**
 * Sets the new background once the old one has faded.
 */
class FadeAnimListener extends AnimatorListenerAdapter {
	private final WallPaperActivity activity;
	private final Drawable drawable;

	FadeAnimListener(WallPaperActivity activity, Drawable drawable) {
		this.activity = activity;
		this.drawable = drawable;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.rootView.setBackgroundDrawable(drawable);
	}
}
