/*
 * Walks from main settings to the lock password screen, picks a lock type and drives the type
 * screen that opens, drawing patterns and tapping keypad digits. Each switch first checks the
 * current lock, then records the new one when one is needed. On finish the result is passed back
 * to the password screen, whose radio for the resulting type must show as checked. The stored
 * pattern, number and locker type are compared last.
 */
package cn.evneto.kaka.locker.settings;

import static cn.evneto.kaka.locker.settings.LockPatternActivityTest.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.settings.config.LockerSettings;
import cn.evneto.kaka.locker.settings.config.PatternStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockerPasswordActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final LockerSettings settings = LockerSettings.getInstance(context);
	/**
	 * Both activities are kept so that assertReturnsShowing can pass the type screen's result
	 * back.
	 */
	private Activity passwordScreen;
	private Activity typeActivity;

	/** Opens the lock type screen from the settings row, taps a type and returns the type screen. */
	private View choose(int rowId) throws Exception {
		settings.setGuideShown(true);
		passwordScreen = MainSettingsActivityTest.open(MainSettingsActivityTest.start(), R.id.setting_lock_password);
		typeActivity = MainSettingsActivityTest.open(passwordScreen, rowId);
		return typeActivity.getWindow().getDecorView();
	}

	private void assertReturnsShowing(int radioId) {
		assertTrue(typeActivity.isFinishing());
		// The type screen's intent identifies the request, so its OK result reaches the password
		// screen with no data, as if the type screen had finished.
		shadowOf(passwordScreen).receiveResult(typeActivity.getIntent(), Activity.RESULT_OK, null);
		ImageView radio = (ImageView) passwordScreen.findViewById(radioId);
		// The radio must be drawn from the checked resource, which tests the type shown on screen
		// and not just the stored one.
		assertEquals(R.drawable.pandora_lock_password_radio_checked, shadowOf(radio.getDrawable()).getCreatedFromResId());
	}

	private static TextView findText(View root, String text) {
		// Matches the whole text exactly; Buttons are TextViews, so this also finds keypad keys.
		return (TextView) LockPatternActivityTest.find(root,
				view -> view instanceof TextView && ((TextView) view).getText().toString().equals(text));
	}

	private static void type(View root, String digits) {
		for (char digit : digits.toCharArray()) {
			// Each digit taps the first view labelled with it, which is the keypad key in the
			// number view.
			findText(root, String.valueOf(digit)).performClick();
		}
	}

	@Test
	public void noneToPatternRefusesShortDrawing() throws Exception {
		View typeScreen = choose(R.id.pandora_lock_type_pattern_layout);
		// With no lock set, nothing is checked first: three cells are refused, then two matching
		// four-cell drawings record 0125 and finish the screen without a confirm tap.
		draw(typeScreen, 0, 1, 2);
		assertNotNull(findText(typeScreen, context.getString(R.string.gusture_limit_prompt)));
		draw(typeScreen, 0, 1, 2, 5);
		draw(typeScreen, 0, 1, 2, 5);
		assertReturnsShowing(R.id.pandora_lock_type_pattern);
		assertEquals("0125", PatternStore.getInstance(context).getPattern());
		assertEquals(1, settings.getLockerType());
	}

	@Test
	public void patternToNumber() throws Exception {
		PatternStore.getInstance(context).savePattern("0367");
		settings.setLockerType(1);
		View typeScreen = choose(R.id.pandora_lock_type_number_layout);
		// The old pattern is checked first, then the number view records 2468 entered twice.
		draw(typeScreen, 0, 3, 6, 7);
		type(typeScreen, "2468");
		assertNotNull(findText(typeScreen, context.getString(R.string.number_lock_again)));
		type(typeScreen, "2468");
		assertReturnsShowing(R.id.pandora_lock_type_number);
		assertEquals("2468", settings.getNumberPassword());
		assertEquals(2, settings.getLockerType());
	}

	@Test
	public void numberToNoneRefusesWrongNumber() throws Exception {
		settings.setNumberPassword("2468");
		settings.setLockerType(2);
		View typeScreen = choose(R.id.pandora_lock_type_none_layout);
		// A wrong number is refused and changes nothing.
		type(typeScreen, "1357");
		assertNotNull(findText(typeScreen, context.getString(R.string.number_lock_wrong)));
		assertEquals(2, settings.getLockerType());
		type(typeScreen, "2468");
		assertReturnsShowing(R.id.pandora_lock_type_none);
		// Switching to none clears the stored number and sets type 0.
		assertEquals("", settings.getNumberPassword());
		assertEquals(0, settings.getLockerType());
	}

	@Test
	public void wrongPatternIsRefusedAndBackKeepsType() throws Exception {
		PatternStore.getInstance(context).savePattern("0367");
		settings.setLockerType(1);
		View typeScreen = choose(R.id.pandora_lock_type_none_layout);
		draw(typeScreen, 0, 1, 2, 5);
		assertNotNull(findText(typeScreen, context.getString(R.string.gusture_error)));
		assertFalse(typeActivity.isFinishing());
		// Back after a refused check returns without changing the lock, so the pattern radio stays
		// checked and the pattern is kept.
		typeActivity.onBackPressed();
		assertReturnsShowing(R.id.pandora_lock_type_pattern);
		assertEquals("0367", PatternStore.getInstance(context).getPattern());
	}
}
