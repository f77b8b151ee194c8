/*
 * Settings screen with three radio rows for the lock type: 0 none, 1 pattern, 2 number. The stored
 * type comes from LockerSettings and updateChecked draws it. Tapping a row other than the stored
 * type starts LockerPasswordTypeActivity for a result, passing the target type. When that screen
 * returns RESULT_OK, the checks are redrawn from the stored setting. Tapping the row that is
 * already stored opens nothing.
 */
package cn.evneto.kaka.locker.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.settings.config.LockerSettings;

public class LockerPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout noneLayout;
	private ImageView noneCheck;
	private LinearLayout patternLayout;
	private ImageView patternCheck;
	private LinearLayout numberLayout;
	private ImageView numberCheck;
	private View backgroundView;
	/**
	 * Request code for the type screen; onActivityResult checks only the result code, not this
	 * value.
	 */
	public static final int REQUEST_CODE_TYPE = 999;

	/**
	 * Each row's layout is the click target and holds its check image; all three clicks go to
	 * onClick.
	 */
	private void initViews() {
		backgroundView = findViewById(R.id.pandora_lock_password_background);
		LinearLayout titleLayout = (LinearLayout) backgroundView.findViewById(R.id.pandora_lock_password_title);

		setupWindow(backgroundView);
		applyStatusBarPadding(titleLayout);

		noneLayout = (LinearLayout) findViewById(R.id.pandora_lock_type_none_layout);
		noneCheck = (ImageView) findViewById(R.id.pandora_lock_type_none);
		noneLayout.setOnClickListener(this);

		patternLayout = (LinearLayout) findViewById(R.id.pandora_lock_type_pattern_layout);
		patternCheck = (ImageView) findViewById(R.id.pandora_lock_type_pattern);
		patternLayout.setOnClickListener(this);

		numberLayout = (LinearLayout) findViewById(R.id.pandora_lock_type_number_layout);
		numberCheck = (ImageView) findViewById(R.id.pandora_lock_type_number);
		numberLayout.setOnClickListener(this);
	}

	// lockerType: 0 none, 1 pattern, 2 number
	private void updateChecked(int lockerType) {
		// Exactly one image is checked for 0 to 2; any other value hits default and leaves all
		// three unchanged.
		switch (lockerType) {
		case 0:
			noneCheck.setImageResource(R.drawable.pandora_lock_password_radio_checked);
			patternCheck.setImageResource(R.drawable.pandora_lock_password_radio_normal);
			numberCheck.setImageResource(R.drawable.pandora_lock_password_radio_normal);
			break;

		case 1:
			noneCheck.setImageResource(R.drawable.pandora_lock_password_radio_normal);
			patternCheck.setImageResource(R.drawable.pandora_lock_password_radio_checked);
			numberCheck.setImageResource(R.drawable.pandora_lock_password_radio_normal);
			break;

		case 2:
			noneCheck.setImageResource(R.drawable.pandora_lock_password_radio_normal);
			patternCheck.setImageResource(R.drawable.pandora_lock_password_radio_normal);
			numberCheck.setImageResource(R.drawable.pandora_lock_password_radio_checked);
			break;

		default:
			break;
		}

	}

	private void refreshCurrentType() {
		LockerSettings lockerSettings = LockerSettings
				.getInstance(LockerPasswordActivity.this);
		int lockerType = lockerSettings.getLockerType();
		updateChecked(lockerType);
	}

	/**
	 * The "targetType" extra is what LockerPasswordTypeActivity reads in onCreate.
	 */
	private void openTypeSetting(int targetType) {
		Intent intent = new Intent();
		intent.setClass(LockerPasswordActivity.this,
				LockerPasswordTypeActivity.class);
		intent.putExtra("targetType", targetType);
		startActivityForResult(intent, REQUEST_CODE_TYPE);
		overridePendingTransition(R.anim.umeng_fb_slide_in_from_right,
				R.anim.umeng_fb_slide_out_from_left);
	}

	private void selectPattern() {
		LockerSettings lockerSettings = LockerSettings
				.getInstance(LockerPasswordActivity.this);
		int lockerType = lockerSettings.getLockerType();
		// With 1 already stored, a tap on the pattern row starts nothing and only the redraw in
		// onClick happens.
		if (lockerType != 1) {
			openTypeSetting(1);
		}
	}

	private void selectNumber() {
		LockerSettings lockerSettings = LockerSettings
				.getInstance(LockerPasswordActivity.this);
		int lockerType = lockerSettings.getLockerType();
		if (lockerType != 2) {
			openTypeSetting(2);
		}
	}

	private void selectNone() {
		LockerSettings lockerSettings = LockerSettings
				.getInstance(LockerPasswordActivity.this);
		int lockerType = lockerSettings.getLockerType();
		if (lockerType != 0) {
			openTypeSetting(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// LockerPasswordTypeActivity returns RESULT_OK even when left with back, so the checks are
		// redrawn from storage every time it closes. If the stored type did not change, the check
		// falls back to the old row.
		if (resultCode == RESULT_OK) {
			refreshCurrentType();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,
				R.anim.umeng_fb_slide_out_from_right);
	}

	@Override
	public void onClick(View v) {
		// The tapped row is checked at once, before anything is saved; onActivityResult later
		// replaces this with the stored type.
		switch (v.getId()) {
		case R.id.pandora_lock_type_none_layout:
			selectNone();
			updateChecked(0);
			break;

		case R.id.pandora_lock_type_pattern_layout:
			selectPattern();
			updateChecked(1);
			break;

		case R.id.pandora_lock_type_number_layout:
			selectNumber();
			updateChecked(2);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pandora_lock_password);
		initViews();
		// Runs after initViews because updateChecked needs the check images found there.
		refreshCurrentType();
	}

}
