/*
 * Sets or verifies a lock while moving from the stored lock type to the target passed in the
 * "targetType" extra. initLockView uses the current and target pair to choose which PatternView or
 * NumberLockView to build. It gives that view a mode number and a listener bound to this activity,
 * shows its container and hides the other. Finishing through finishWithResult sets RESULT_OK for
 * the caller.
 */
package cn.evneto.kaka.locker.settings;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.settings.config.LockerSettings;
import cn.evneto.kaka.locker.widget.NumberLockView;
import cn.evneto.kaka.locker.widget.PatternView;

public class LockerPasswordTypeActivity extends BaseActivity {
	private int targetType;
	private int currentLockType;
	private LinearLayout numberContainer;
	private LinearLayout patternContainer;
	private PatternView patternView;
	private NumberLockView numberView;

	// lock types: 0 none, 1 pattern, 2 number
	private void initLockView() {
		patternContainer = (LinearLayout) findViewById(R.id.pandora_lock_pattern_layout);
		numberContainer = (LinearLayout) findViewById(R.id.pandora_number_lock_layout);

		// For example, stored 0 with target 1 builds a PatternView in mode 120, and stored 1 with
		// target 2 first shows the pattern confirm view. Equal types, or types outside 0 to 2, add
		// no view at all.
		switch (currentLockType) {
		case 0:
			if (targetType == 1) {
				showPatternView(120);

			} else if (targetType == 2) {
				showNumberView(99);
			}

			break;

		case 1:
			if (targetType == 0) {
				showPatternView(110);

			} else if (targetType == 2) {
				showPatternConfirm(true);
			}

			break;

		case 2:
			if (targetType == 0) {
				showNumberView(98);

			} else if (targetType == 1) {
				showNumberConfirm(true);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Package-visible so listener classes can call it. Any existing child is removed, so the
	 * container holds only the new view.
	 */
	void showPatternView(int type) {
		patternView = new PatternView(this, type,
				new PatternCompleteListener(this));
		patternView.setGravity(Gravity.CENTER);
		if (patternContainer.getChildCount() != 0) {
			patternContainer.removeAllViews();
		}

		patternContainer.addView(patternView);
		showPatternPanel();
	}

	/**
	 * Mode 119 with a confirm listener; isBack is handed to that listener, and initLockView passes
	 * true.
	 */
	private void showPatternConfirm(boolean isBack) {
		patternView = new PatternView(this, 119,
				new PatternConfirmListener(this, isBack));
		patternView.setGravity(Gravity.CENTER);
		if (patternContainer.getChildCount() != 0) {
			patternContainer.removeAllViews();
		}

		patternContainer.addView(patternView);
		showPatternPanel();
	}

	/**
	 * The two panels are exclusive: showing one always sets the other to GONE.
	 */
	private void showPatternPanel() {
		patternContainer.setVisibility(View.VISIBLE);
		numberContainer.setVisibility(View.GONE);
	}

	void showNumberView(int type) {
		numberView = new NumberLockView(this, type, new NumberCompleteListener(
				this));
		numberView.setGravity(Gravity.CENTER);
		if (numberContainer.getChildCount() != 0) {
			numberContainer.removeAllViews();
		}

		numberContainer.addView(numberView);
		showNumberPanel();
	}

	private void showNumberConfirm(boolean isBack) {
		numberView = new NumberLockView(this,
				97,
				new NumberConfirmListener(this, isBack));
		numberView.setGravity(Gravity.CENTER);
		if (numberContainer.getChildCount() != 0) {
			numberContainer.removeAllViews();
		}

		numberContainer.addView(numberView);
		showNumberPanel();
	}

	private void showNumberPanel() {
		patternContainer.setVisibility(View.GONE);
		numberContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * RESULT_OK makes LockerPasswordActivity redraw its checks; the slide animation matches the
	 * back transition of the other settings screens.
	 */
	final void finishWithResult() {
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,
				R.anim.umeng_fb_slide_out_from_right);
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pandora_locker_password_type);
		// A missing extra defaults to 0, the none type.
		targetType = getIntent().getIntExtra("targetType", 0);
		LockerSettings lockerSettings = LockerSettings
				.getInstance(LockerPasswordTypeActivity.this);
		// The stored type is read once here, so initLockView works from the value at creation
		// time.
		currentLockType = lockerSettings.getLockerType();
		initLockView();
	}
}
