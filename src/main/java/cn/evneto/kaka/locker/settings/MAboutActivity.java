/*
 * Shows the About screen with the app's version name, which it reads through
 * StatusBarUtils.getVersionName into the setting_about_version text view, and reports page start
 * and end to MobclickAgent under the name "MAboutActivity".
 */
package cn.evneto.kaka.locker.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.settings.config.StatusBarUtils;
import cn.evneto.kaka.locker.widget.TypefaceTextView;

import com.umeng.analytics.MobclickAgent;

public class MAboutActivity extends Activity {
	private TypefaceTextView versionText;

	/**
	 * Calls overridePendingTransition after finish so the closing uses the slide-in-from-left and
	 * slide-out-to-right animations instead of the default one.
	 */
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,
				R.anim.umeng_fb_slide_out_from_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is set, so it comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about_us);
		// Runs after setContentView, because showVersion looks up its text view in the inflated
		// layout.
		showVersion();
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPageEnd here pairs with onPageStart in onResume, so each visible span is reported once
		// under the same page name.
		MobclickAgent.onPageEnd("MAboutActivity");
		MobclickAgent.onPause(this);
	}

	private void showVersion() {
		versionText = (TypefaceTextView) findViewById(R.id.setting_about_version);
		
		String version =StatusBarUtils.getVersionName(this);
		versionText.setText(version);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MAboutActivity");
		MobclickAgent.onResume(this);
	}
}
