/*
 * Drives LockPatternActivity with synthetic touches for three types. Type 1 records a pattern
 * drawn twice alike behind a confirm button. Type 0 checks the stored pattern and then clears the
 * lock, and type 2 checks the old pattern. A success sets result 37, and back on type 2 sets 38
 * with the type. LockerPasswordActivityTest reuses draw and find.
 */
package cn.evneto.kaka.locker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.settings.config.LockerSettings;
import cn.evneto.kaka.locker.settings.config.PatternStore;
import cn.evneto.kaka.locker.widget.LockPatternView;

import java.time.Duration;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockPatternActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Draws the cells (0 to 8, row by row) on the first LockPatternView below root. */
	static void draw(View root, int... cells) {
		// The grid must already be laid out, because its width sets the cell size: a width of 300
		// gives cells of 100.
		View grid = find(root, view -> view instanceof LockPatternView);
		float cell = grid.getWidth() / 3f;
		for (int i = 0; i < cells.length; i++) {
			// A touch-down on the first cell, then a move to each later one. Every touch lands on
			// a cell's centre, inside LockPatternView's hit radius, so each listed cell is added
			// once.
			touch(grid, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, cells[i], cell);
		}
		// Lifting on the last cell makes LockPatternView report the finished list; idling then
		// runs anything posted in response.
		touch(grid, MotionEvent.ACTION_UP, cells[cells.length - 1], cell);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(View grid, int action, int index, float cell) {
		// Turns a cell index into its centre: with cells of 100, cell 5 is column 2, row 1, at
		// (250, 150); the down time, event time and meta state are all 0.
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (index % 3 + 0.5f) * cell, (index / 3 + 0.5f) * cell, 0));
	}

	static View find(View view, Predicate<View> match) {
		// Depth-first, checking a parent before its children; returns null when nothing matches.
		if (match.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private Activity start(int type) {
		Bundle bundle = new Bundle();
		// The activity reads a bundle under "bundle" that holds a small bitmap and the type.
		bundle.putParcelable("bitmap", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		bundle.putInt("type", type);
		Intent intent = new Intent(context, LockPatternActivity.class).putExtra("bundle", bundle);
		return Robolectric.buildActivity(LockPatternActivity.class, intent).setup().get();
	}

	private static String prompt(Activity activity) {
		return ((TextView) activity.findViewById(R.id.gusture_prompt)).getText().toString();
	}

	private void storePattern(String pattern) {
		PatternStore.getInstance(context).savePattern(pattern);
		PatternStore.getInstance(context).saveMode(1);
	}

	@Test
	public void recordsPatternDrawnTwiceAlike() {
		Activity activity = start(1);
		View root = activity.getWindow().getDecorView();
		View sure = activity.findViewById(R.id.gusture_sure);
		// The first drawing; the 300 ms idle lets delayed tasks run, after which the confirm
		// button shows but can't be pressed yet.
		draw(root, 0, 1, 2, 5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(View.VISIBLE, sure.getVisibility());
		assertFalse(sure.isClickable());
		// A second drawing that differs is refused, and the button stays unpressable.
		draw(root, 0, 1, 2, 4);
		assertEquals(activity.getString(R.string.gusture_error), prompt(activity));
		assertFalse(sure.isClickable());

		// Reset hides the button and starts the recording over.
		activity.findViewById(R.id.gusture_reset).performClick();
		assertEquals(View.INVISIBLE, sure.getVisibility());
		draw(root, 0, 3, 6, 7);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		draw(root, 0, 3, 6, 7);
		// Two matching drawings make the button pressable; pressing it stores "0367" in
		// PatternEncoder's form, sets locker type 1 and sets result 37.
		assertTrue(sure.isClickable());
		sure.performClick();
		assertEquals(37, shadowOf(activity).getResultCode());
		assertEquals("0367", PatternStore.getInstance(context).getPattern());
		assertEquals(1, LockerSettings.getInstance(context).getLockerType());
	}

	@Test
	public void refusesDrawingOfThreeCells() {
		Activity activity = start(1);
		// Three cells fall below the 4-cell minimum.
		draw(activity.getWindow().getDecorView(), 0, 1, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(activity.getString(R.string.gusture_limit_prompt), prompt(activity));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.gusture_sure).getVisibility());
		// Nothing has been stored, so the pattern reads as an empty string.
		assertEquals("", PatternStore.getInstance(context).getPattern());
	}

	@Test
	public void checkThenClearRemovesPattern() {
		storePattern("0367");
		Activity activity = start(0);
		// A wrong drawing shows the error prompt and leaves the activity open for another try.
		draw(activity.getWindow().getDecorView(), 0, 1, 2, 5);
		assertEquals(activity.getString(R.string.gusture_error), prompt(activity));
		assertFalse(activity.isFinishing());
		draw(activity.getWindow().getDecorView(), 0, 3, 6, 7);
		assertEquals(37, shadowOf(activity).getResultCode());
		// A right drawing on type 0 clears the stored pattern and sets locker type 0.
		assertEquals("", PatternStore.getInstance(context).getPattern());
		assertEquals(0, LockerSettings.getInstance(context).getLockerType());
	}

	@Test
	public void checksOldPatternAndBackReturns38() {
		storePattern("0367");
		Activity activity = start(2);
		draw(activity.getWindow().getDecorView(), 0, 1, 2, 5);
		// Type 2 refuses with its own verify-fail prompt, not the general error.
		assertEquals(activity.getString(R.string.gusture_verify_fail), prompt(activity));
		draw(activity.getWindow().getDecorView(), 0, 3, 6, 7);
		assertEquals(37, shadowOf(activity).getResultCode());

		// A fresh type-2 activity left by back returns 38 and the type it was started with; -1
		// would mean no type extra.
		Activity back = start(2);
		back.onBackPressed();
		assertEquals(38, shadowOf(back).getResultCode());
		assertEquals(2, shadowOf(back).getResultIntent().getIntExtra("type", -1));
	}
}
