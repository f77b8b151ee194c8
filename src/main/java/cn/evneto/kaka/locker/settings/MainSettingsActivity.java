/*
 * Entry screen for the locker settings. onCreate makes the status and navigation bars translucent
 * on KitKat and later, starts PandoraService, and posts MSG_GUIDE to guideHandler when
 * LockerSettings reports the guide was not yet shown. It then shows SettingsFragment in
 * R.id.content. Page start and end are reported to MobclickAgent by name in onResume and onPause.
 */
package cn.evneto.kaka.locker.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.guide.GuideActivity;
import cn.evneto.kaka.locker.service.PandoraService;
import cn.evneto.kaka.locker.settings.config.LockerSettings;

import com.umeng.analytics.MobclickAgent;

public class MainSettingsActivity extends FragmentActivity{

	/**
	 * What code is posted to guideHandler when the guide still has to be shown.
	 */
	static final int MSG_GUIDE = 1001;
	private Intent serviceIntent = null;
	boolean needGuide = false;

	/**
	 * Created as a field initializer, so it exists before onCreate calls checkGuideNeeded.
	 */
	private GuideHandler guideHandler = new GuideHandler(this);

	private void checkGuideNeeded() {
		// needGuide is true exactly when LockerSettings says the guide has not been shown yet.
		// Posting through the handler runs the guide request after onCreate returns rather than in
		// the middle of it.
		needGuide = !LockerSettings.getInstance(this).isGuideShown();
		if (needGuide) {
			guideHandler.sendEmptyMessage(MSG_GUIDE);
		}
	}
	
	/**
	 * Starts GuideActivity on top of this activity; the settings screen stays in the back stack
	 * beneath it.
	 */
	final void startGuide(){
		startActivity(new Intent(this, GuideActivity.class));
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The translucent bar flags exist from KitKat on, so older versions skip this block and
		// keep their normal bars.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// make sure the locker service is running
		serviceIntent = new Intent(getApplicationContext(), PandoraService.class);
		// Runs on every creation; calling startService on a service that is already running does
		// not create a second instance, it only delivers the start again.
		startService(serviceIntent);
		checkGuideNeeded();
		super.onCreate(savedInstanceState);

		// Turns off MobclickAgent's automatic per-activity timing, so the onPageStart and
		// onPageEnd calls below decide how pages are reported.
		MobclickAgent.openActivityDurationTrack(false);
		setContentView(R.layout.main_setting_activity);
		// A recreated activity gets its fragment back from the saved state.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content, new SettingsFragment()).commit();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainSettingsActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainSettingsActivity");
		MobclickAgent.onResume(this);
	}
}
