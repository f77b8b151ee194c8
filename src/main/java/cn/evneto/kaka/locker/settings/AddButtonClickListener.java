/*
 * Forwards a click on the add button to the activity's pickImage.
 */
package cn.evneto.kaka.locker.settings;

import android.view.View;

class AddButtonClickListener implements View.OnClickListener {
	private final WallPaperActivity activity;

	AddButtonClickListener(WallPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pickImage();
	}
}
