/*
 * Base for guide screens: subclasses supply the view, its setting button and extra setup, and
 * onCreate uses them in that order. Pressing the button stores the guide as shown and closes the
 * screen.
 */
package cn.evneto.kaka.locker.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.evneto.kaka.locker.settings.config.LockerSettings;
import cn.evneto.kaka.locker.settings.config.StatusBarUtils;

/**
 * Shows the guide's view; its setting button records the guide as shown and closes it.
 */
public abstract class GuideBaseActivity extends Activity implements View.OnClickListener {
	protected abstract View createView();

	protected abstract Button getSettingButton();

	protected abstract void onInit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(createView());
		// The button returned must belong to the view from createView and must not be null.
		getSettingButton().setOnClickListener(this);
		onInit();
	}

	@Override
	public void onClick(View v) {
		LockerSettings.getInstance(this).setGuideShown(true);
		finish();
	}

	protected void setupTopView(View topView) {
		// Pushes the content below the status bar; any other padding on the view is set to 0.
		topView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
	}
}
