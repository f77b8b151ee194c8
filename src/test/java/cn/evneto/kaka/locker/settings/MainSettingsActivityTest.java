/*
 * Robolectric tests for the settings home screen. `start()` builds it and runs its posted work;
 * `open()` taps a row and builds the screen that the row asked for. `WallPaperActivityTest` reuses
 * both helpers. The guide flag in `LockerSettings` decides whether a start also queues
 * `GuideActivity`. Most tests set that flag first, and the first test shows that the guide's own
 * button sets it.
 */
package cn.evneto.kaka.locker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.guide.GuideActivity;
import cn.evneto.kaka.locker.service.PandoraService;
import cn.evneto.kaka.locker.settings.config.LockerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsActivityTest {
	/**
	 * `setup()` runs create, start and resume. Idling the main looper then runs any work that
	 * those steps posted, so started services and activities are queued before a test looks for
	 * them.
	 */
	static Activity start() {
		Activity activity = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Taps a settings row and starts the screen that it asked for. */
	@SuppressWarnings("unchecked")
	static Activity open(Activity from, int rowId) throws Exception {
		from.findViewById(rowId).performClick();
		// This pops the oldest queued activity intent. If the guide was still queued from
		// `start()`, the guide would come back here instead of the row's screen, which is why
		// callers mark the guide as shown first.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<?> screen = Class.forName(intent.getComponent().getClassName());
		// The screen is built with the very intent that was sent, so it sees the extras the row
		// put in.
		return Robolectric.buildActivity((Class<? extends Activity>) screen, intent).setup().get();
	}

	@Test
	public void guideOpensOnFirstStartOnlyAndClosesByItsButton() {
		Activity main = start();
		// The service intent and the activity intent are read from separate queues, so each start
		// is checked for both.
		assertEquals(PandoraService.class.getName(),
				shadowOf(main).getNextStartedService().getComponent().getClassName());
		Intent guideIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

		Activity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		// Back does not close the guide; only the `go_setting` button does.
		guide.onBackPressed();
		assertFalse(guide.isFinishing());
		guide.findViewById(R.id.go_setting).performClick();
		assertTrue(guide.isFinishing());

		// A second start in the same test sees the flag that the guide's button left. The service
		// is still started, but no guide is queued.
		Activity next = start();
		assertEquals(PandoraService.class.getName(),
				shadowOf(next).getNextStartedService().getComponent().getClassName());
		assertNull(shadowOf(next).getNextStartedActivity());
	}

	@Test
	public void aboutShowsVersionAndBackLeaves() throws Exception {
		// Without this, `open()` would pop the guide's intent instead of the about screen's.
		LockerSettings.getInstance(RuntimeEnvironment.getApplication()).setGuideShown(true);
		Activity about = open(start(), R.id.setting_about);
		assertTrue(about instanceof MAboutActivity);
		assertEquals("1.0.0", ((TextView) about.findViewById(R.id.setting_about_version)).getText().toString());
		about.onBackPressed();
		assertTrue(about.isFinishing());
	}

	@Test
	public void recreatedScreenShowsTheListOnce() {
		LockerSettings.getInstance(RuntimeEnvironment.getApplication()).setGuideShown(true);
		// `recreate()` destroys the activity and builds it again. A child count of 1 below shows
		// the list is not added a second time on the rebuild.
		Activity main = Robolectric.buildActivity(MainSettingsActivity.class).setup().recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.content)).getChildCount());
	}

	@Test
	public void listFollowsDragAtTopAtHalfSpeedAndSpringsBack() {
		LockerSettings.getInstance(RuntimeEnvironment.getApplication()).setGuideShown(true);
		View scroll = start().findViewById(R.id.setting_scroll);
		View list = scroll.findViewById(R.id.setting_list);
		// The drag spans 80 px in two 40 px moves, yet the list is expected to shift by only 20,
		// half of one step.
		int top = list.getTop();
		// Below the rows: a list shorter than the screen leaves a touch on a row to the row.
		for (int[] event : new int[][] { { MotionEvent.ACTION_DOWN, 300 }, { MotionEvent.ACTION_MOVE, 340 },
				{ MotionEvent.ACTION_MOVE, 380 } }) {
			// Arguments are down time, event time, action, x, y and meta state; x stays at 10
			// throughout.
			scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, event[0], 10, event[1], 0));
		}
		assertEquals(top + 20, list.getTop());
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 380, 0));
		// This is checked right after the up event with no looper idling, so the list must be back
		// in place at once.
		assertEquals(top, list.getTop());
	}
}
