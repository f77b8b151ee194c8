/*
 * Builds a vertical list of favorite cards from the database in the constructor and appends one
 * detail text view after them. Tapping a card copies its stored text into the detail view and
 * hides the cards, and closeDetail reverses that. The database passed in is kept only so that
 * release can close it.
 */
package cn.evneto.kaka.locker.content.page;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evneto.kaka.locker.R;

/**
 * One card a stored favorite, newest first; a tapped card shows its whole text in the page.
 */
public class FavoritesPage implements FavoritesController, View.OnClickListener {
	private final SQLiteDatabase database;
	private final LinearLayout contentView;
	private final TextView detailView;
	private boolean inLockScreen;
	private boolean loadMoreEnabled;

	public FavoritesPage(Context context, SQLiteDatabase database) {
		this.database = database;
		contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);
		// Rows come back largest _id first, so the most recently saved card is at the top; column
		// 0 is the title and column 1 the content.
		Cursor cursor = database.query("favorites", new String[] { "title", "content" }, null, null, null, null,
				"_id DESC");
		while (cursor.moveToNext()) {
			View card = LayoutInflater.from(context).inflate(R.layout.pandora_favorite_card, contentView, false);
			((TextView) card.findViewById(R.id.pandora_favorite_card_title)).setText(cursor.getString(0));
			((TextView) card.findViewById(R.id.pandora_favorite_card_text)).setText(cursor.getString(1));
			// The full text is the title, an empty line, then the content, so title A with content
			// B shows A, a blank line, then B.
			card.setTag(cursor.getString(0) + "\n\n" + cursor.getString(1));
			card.setOnClickListener(this);
			contentView.addView(card);
		}
		cursor.close();
		// Inflated with contentView as parent only for its layout params, then added last, so the
		// layout always holds the cards plus this one view.
		detailView = (TextView) LayoutInflater.from(context).inflate(R.layout.pandora_favorite_detail, contentView, false);
		contentView.addView(detailView);
	}

	/** The cards, or null when nothing is stored. */
	public View getContentView() {
		// The detail view is always one child, so more than one child means at least one card.
		return contentView.getChildCount() > 1 ? contentView : null;
	}

	@Override
	public void onClick(View card) {
		detailView.setText((String) card.getTag());
		showDetail(true);
	}

	private void showDetail(boolean show) {
		for (int i = 0; i < contentView.getChildCount(); i++) {
			View child = contentView.getChildAt(i);
			// With show true only the detail view is visible; with false every card is visible and
			// the detail view is gone.
			child.setVisibility((child == detailView) == show ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean isDetailShowing() {
		// Reads the detail view's own visibility, so before any showDetail call it reflects the
		// layout's setting.
		return detailView.getVisibility() == View.VISIBLE;
	}

	@Override
	public void closeDetail() {
		showDetail(false);
	}

	@Override
	public void setInLockScreen(boolean inLockScreen) {
		this.inLockScreen = inLockScreen;
	}

	@Override
	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
	}

	@Override
	public void release() {
		// Closes the connection given to the constructor; the page holds no other resource.
		database.close();
	}
}
