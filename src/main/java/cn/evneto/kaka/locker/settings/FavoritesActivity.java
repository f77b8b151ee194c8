/*
 * Shows the favorites page outside the lock screen. initViews applies BaseActivity's window setup
 * and takes the shared FavoritesPage from FavoritesManager as its controller. It turns off
 * lock-screen mode and load-more, then adds the page's view or shows the empty text. Back closes
 * an open detail before leaving, and onDestroy releases the controller.
 */
package cn.evneto.kaka.locker.settings;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.content.FavoritesManager;
import cn.evneto.kaka.locker.content.page.FavoritesController;
import cn.evneto.kaka.locker.content.page.FavoritesPage;

public class FavoritesActivity extends BaseActivity {
	private LinearLayout cardsContainer;
	private View cardsView;
	private FavoritesController favoritesController;

	private void initViews() {
		cardsContainer = (LinearLayout) findViewById(R.id.llPandoraPageCards);
		cardsView = findViewById(R.id.pandoraPageCards);
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.pandora_favorite_title_layout);

		setupWindow(cardsView);
		applyStatusBarPadding(titleLayout);

		FavoritesPage page = FavoritesManager.getInstance(this).getFavoritesPage();
		// The page object also acts as the controller that onBackPressed and onDestroy use.
		this.favoritesController = page;
		favoritesController.setInLockScreen(false);

		View favoritesPage = page.getContentView();
		favoritesController.setLoadMoreEnabled(false);
		// With no content view, the emptyView already inside the container gets the no-data text
		// and is made visible.
		if (favoritesPage != null) {
			cardsContainer.addView(favoritesPage);
		} else {
			TextView empty = (TextView) cardsContainer
					.findViewById(R.id.emptyView);
			empty.setText(R.string.pandora_favorite_state_nodata);
			empty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// The screen finishes only when there is no controller or no detail is open; otherwise
		// back just closes the detail.
		if ((this.favoritesController == null)
				|| (!this.favoritesController.isDetailShowing())) {
			finish();

			overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,
					R.anim.umeng_fb_slide_out_from_right);
		} else
			this.favoritesController.closeDetail();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_favorites);
		initViews();

	}

	protected void onDestroy() {
		// favoritesController is assigned in initViews during onCreate, so release runs on the
		// same page that was shown.
		this.favoritesController.release();
		super.onDestroy();
	}
}
