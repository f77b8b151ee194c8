/*
 * Robolectric tests for `ShareContentActivity`, which reads the `type` and `shareData` extras.
 * Type 3 hands the title to the system chooser and closes. Type 2 shows the Weibo share screen
 * with the title and counts down the characters left. It posts with the token stored by
 * `ShareStatus`, or signs in first through the `SsoHandler` stub, which completes at once. Each
 * test gets a fresh application, so no token carries over from one test to the next.
 */
package cn.evneto.kaka.locker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.share.PandoraShareManager.PandoraShareData;
import cn.evneto.kaka.locker.share.ShareStatus;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareContentActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private Activity start(int type) {
		PandoraShareData data = new PandoraShareData();
		data.title = "A card worth sharing";
		// Only the title is filled in; both share modes are expected to show or send exactly this
		// text.
		Intent intent = new Intent(context, ShareContentActivity.class).putExtra("type", type).putExtra("shareData", data);
		return Robolectric.buildActivity(ShareContentActivity.class, intent).setup().get();
	}

	private static void submit(Activity activity, String text) {
		((EditText) activity.findViewById(R.id.pandora_share_sina_edit)).setText(text);
		activity.findViewById(R.id.pandora_share_sina_submit).performClick();
	}

	@Test
	public void systemShareGetsTitleAndCloses() {
		// The chooser is started and the activity finishes during `setup()`, before any user step.
		Activity activity = start(3);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("A card worth sharing", send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void postsWithStoredTokenAndLimitsText() {
		// The token lasts one hour (60 × 60 × 1000 = 3,600,000 ms) and is stored before the screen
		// opens.
		ShareStatus.writeAccessToken(context, new Oauth2AccessToken("stored-token", 60 * 60 * 1000));
		Activity activity = start(2);
		assertEquals("A card worth sharing",
				((TextView) activity.findViewById(R.id.pandora_share_sina_content_title)).getText().toString());
		((EditText) activity.findViewById(R.id.pandora_share_sina_edit)).setText("x".repeat(85));
		// 85 characters give "-5", so the counter shows 80 minus the text length and goes negative
		// past the limit.
		assertEquals("-5", ((TextView) activity.findViewById(R.id.pandora_share_sina_edit_text_count)).getText().toString());
		// Once the text is over the limit, submit stops being clickable.
		assertFalse(activity.findViewById(R.id.pandora_share_sina_submit).isClickable());

		// The 12-character text fits within the limit, so this click posts.
		submit(activity, "Worth a look");
		assertEquals(context.getString(R.string.share_done), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		// The stored token is still in place, so posting reused it rather than signing in again.
		assertEquals("stored-token", ShareStatus.readAccessToken(context).getToken());
	}

	@Test
	public void signsInWithoutTokenThenPosts() {
		// No token is stored in this fresh application, so the submit has to sign in before it
		// posts.
		Activity activity = start(2);
		submit(activity, "Worth a look");
		// The sign-in stub builds its token from the app key, package name and current time, so
		// the token is never empty.
		assertFalse(ShareStatus.readAccessToken(context).getToken().isEmpty());
		assertTrue(ShareStatus.readAuthTime(context) > 0);
		assertEquals(context.getString(R.string.share_done), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
