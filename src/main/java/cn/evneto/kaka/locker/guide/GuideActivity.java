/*
 * Builds the guide screen for GuideBaseActivity. createView inflates the guide layout, hands its
 * top section to setupTopView and keeps the settings button, which getSettingButton later returns.
 */
package cn.evneto.kaka.locker.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.evneto.kaka.locker.R;

public class GuideActivity extends GuideBaseActivity {
	private Button settingButton;

	@Override
	protected View createView() {
		View view = LayoutInflater.from(this).inflate(R.layout.pandora_guide, null);
		setupTopView(view.findViewById(R.id.guide_lock_top));
		settingButton = (Button) view.findViewById(R.id.go_setting);
		settingButton.setBackgroundResource(R.drawable.guide_button_background_selector);
		return view;
	}

	@Override
	protected Button getSettingButton() {
		return settingButton;
	}

	@Override
	protected void onInit() {
	}

	@Override
	public void onBackPressed() {
	}
}
