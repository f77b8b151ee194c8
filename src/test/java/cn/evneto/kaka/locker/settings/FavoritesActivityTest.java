/*
 * Opens the favorites screen from main settings and checks how FavoritesManager's rows are shown.
 * They appear as cards, newest first. Tapping a card opens a detail view in place of the list, and
 * back closes it. With no rows an empty view shows instead.
 */
package cn.evneto.kaka.locker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.content.FavoritesManager;
import cn.evneto.kaka.locker.settings.config.LockerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private Activity open() throws Exception {
		// Marks the guide as already shown, then opens the favorites row through
		// MainSettingsActivityTest.
		LockerSettings.getInstance(context).setGuideShown(true);
		return MainSettingsActivityTest.open(MainSettingsActivityTest.start(), R.id.setting_favorites);
	}

	private static String cardTitle(View card) {
		return ((TextView) card.findViewById(R.id.pandora_favorite_card_title)).getText().toString();
	}

	@Test
	public void showsCardsNewestFirstWithDetailClosedByBack() throws Exception {
		SQLiteDatabase database = FavoritesManager.getInstance(context).getWritableDatabase();
		// Older is inserted before Newer, so Newer is the later row; only the title and content
		// are given.
		for (String title : new String[] { "Older", "Newer" }) {
			ContentValues values = new ContentValues();
			values.put("title", title);
			values.put("content", title + " card's whole text");
			database.insert("favorites", null, values);
		}
		// The rows are written and the database closed before the activity reads them.
		database.close();

		Activity activity = open();
		// The cards sit in the second child of the card page.
		ViewGroup cards = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.llPandoraPageCards)).getChildAt(1);
		assertEquals("Newer", cardTitle(cards.getChildAt(0)));
		assertEquals("Older", cardTitle(cards.getChildAt(1)));

		// Tapping the second card adds the detail view as the list's third child, holding that
		// card's whole content, and hides the first card.
		cards.getChildAt(1).performClick();
		View detail = cards.getChildAt(2);
		assertEquals(View.VISIBLE, detail.getVisibility());
		assertTrue(((TextView) detail).getText().toString().contains("Older card's whole text"));
		assertEquals(View.GONE, cards.getChildAt(0).getVisibility());

		// The first back closes the detail and shows the cards again without finishing; only the
		// second back finishes.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(View.GONE, detail.getVisibility());
		assertEquals(View.VISIBLE, cards.getChildAt(0).getVisibility());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showsEmptyViewWithoutFavorites() throws Exception {
		// No rows are inserted, so the favorites table starts out empty.
		TextView empty = (TextView) open().findViewById(R.id.emptyView);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(context.getString(R.string.pandora_favorite_state_nodata), empty.getText().toString());
	}
}
