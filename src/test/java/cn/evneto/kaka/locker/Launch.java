/*
 * Builds MainSettingsActivity under Robolectric and lets queued main-thread work run. It then
 * prints what the activity shows: the visible texts and the next service and activity it started.
 * It also writes a PNG of the whole window to target/main-settings.png.
 */
package cn.evneto.kaka.locker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evneto.kaka.locker.settings.MainSettingsActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the launcher activity as the launcher would; run by the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
		// setup has already taken the activity through its lifecycle to resumed; idling runs the
		// tasks already posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		printTexts(screen);
		// Each call takes the next recorded start and prints null if there is none.
		System.out.println("service started: " + shadowOf(activity).getNextStartedService());
		System.out.println("activity started: " + shadowOf(activity).getNextStartedActivity());
		// The NATIVE graphics mode makes draw produce real pixels; the bitmap takes the decor
		// view's laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-settings.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/main-settings.png");
	}

	private static void printTexts(View view) {
		// isShown also needs every ancestor to be visible, so text inside hidden layouts is
		// skipped; Buttons are TextViews and are printed too.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("text: " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
