/*
 * Wallpaper picker screen with two grids, wallpaperGrid for local items and adviceGrid for
 * recommended ones, plus an add button that opens the gallery. WallpaperLoader fills
 * wallpaperItems, whose selection flags drive the visible check marks. A gallery pick comes back
 * with request code 1 and is cropped to the screen's proportions. A result with request code 0
 * applies the current theme, posts the crop path to uiHandler and hands it to a background task.
 * The WallpaperListener callbacks handle removal, which resets the theme if the removed item was
 * the saved wallpaper, and download requests, which select the item first and then load it.
 */
package cn.evneto.kaka.locker.settings;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.evneto.kaka.locker.HDApplication;
import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.settings.config.LockerSettings;
import cn.evneto.kaka.locker.settings.config.StatusBarUtils;
import cn.evneto.kaka.locker.stats.StatsReporter;
import cn.evneto.kaka.locker.theme.ThemeManager;
import cn.evneto.kaka.locker.utils.DpUtils;
import cn.evneto.kaka.locker.utils.ThreadUtils;
import cn.evneto.kaka.locker.wallpaper.GridSizes;
import cn.evneto.kaka.locker.wallpaper.WallpaperApplier;
import cn.evneto.kaka.locker.wallpaper.WallpaperItem;
import cn.evneto.kaka.locker.wallpaper.WallpaperListener;
import cn.evneto.kaka.locker.wallpaper.WallpaperLoader;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressLint("InflateParams")
public class WallPaperActivity extends BaseActivity implements WallpaperListener {

	/**
	 * What code sendUpdateMessage posts on uiHandler, carrying the crop path in msg.obj.
	 */
	static final int MSG_SET_WALLPAPER = 12;
	static final int MSG_UPDATE = 13;

	private Animator spinAnimator;
	private Animator scaleAnimator;
	private Animator rotateYInAnimator;
	private Animator rotateXOutAnimator;
	/**
	 * Null before onCreate loads it and after onDestroy. The selection and removal methods iterate
	 * it directly.
	 */
	List<WallpaperItem> wallpaperItems;
	
	ViewGroup wallpaperGrid = null;
	private ViewGroup adviceGrid = null;
	View rootView;
	WallpaperHandler uiHandler = new WallpaperHandler(this);

	/**
	 * A single LayoutTransition is shared by both grids, so these four animators apply to item
	 * changes in either grid.
	 */
	private void setupTransitionAnimators(LayoutTransition transition) {
		// The 0 to 1 bounds values only give the change animators these properties.
		// LayoutTransition replaces them with each child's real start and end bounds when it runs.
		PropertyValuesHolder pvhLeft = PropertyValuesHolder.ofInt(
				"left", 0, 1);
		PropertyValuesHolder pvhTop = PropertyValuesHolder.ofInt("top", 0,
				1);
		PropertyValuesHolder pvhRight = PropertyValuesHolder.ofInt(
				"right", 0, 1);
		PropertyValuesHolder pvhBottom = PropertyValuesHolder.ofInt(
				"bottom", 0, 1);
		// During a change-appearing layout, the view shrinks to zero scale and grows back to full
		// size.
		PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(
				"scaleX", 1f, 0f, 1f);
		PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(
				"scaleY", 1f, 0f, 1f);
		// The target given here is only a placeholder; LayoutTransition sets each animated child
		// as the target when it clones the animator.
		scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
				pvhLeft, pvhTop, pvhRight, pvhBottom, pvhScaleX, pvhScaleY)
				.setDuration(transition
						.getDuration(LayoutTransition.CHANGE_APPEARING));
		scaleAnimator
				.addListener(new ScaleAnimListener(WallPaperActivity.this));
		transition.setAnimator(LayoutTransition.CHANGE_APPEARING, scaleAnimator);

		// The rotation turns a full 360 degrees by 0.9999 of the duration and then snaps to 0, so
		// the view always ends unrotated.
		PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(
				"rotation", Keyframe.ofFloat(0f, 0f),
				Keyframe.ofFloat(.9999f, 360f),
				Keyframe.ofFloat(1f, 0f));
		spinAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
				pvhLeft, pvhTop, pvhRight, pvhBottom, pvhRotation).setDuration(
				transition.getDuration(LayoutTransition.CHANGE_DISAPPEARING));
		spinAnimator.addListener(new SpinAnimListener(WallPaperActivity.this));
		transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, spinAnimator);

		// An item being added turns in around Y from edge-on (90 degrees) to flat.
		rotateYInAnimator = ObjectAnimator.ofFloat(null, "rotationY", 90f,
				0f).setDuration(
				transition.getDuration(LayoutTransition.APPEARING));
		rotateYInAnimator.addListener(new RotateYAnimListener(
				WallPaperActivity.this));
		transition.setAnimator(LayoutTransition.APPEARING, rotateYInAnimator);

		// An item being removed turns around X from flat to edge-on (90 degrees), so it vanishes
		// edge-first.
		rotateXOutAnimator = ObjectAnimator.ofFloat(null, "rotationX", 0f,
				90f)
				.setDuration(
						transition.getDuration(LayoutTransition.DISAPPEARING));
		rotateXOutAnimator.addListener(new RotateXAnimListener(
				WallPaperActivity.this));
		transition.setAnimator(LayoutTransition.DISAPPEARING, rotateXOutAnimator);
	}

	/**
	 * With no current background the new drawable is set at once, because fadeInBackground
	 * animates the existing background's alpha and needs one to exist.
	 */
	void applyBackground(Drawable drawable) {
		if (rootView.getBackground() != null) {
			fadeInBackground(drawable);
		} else {
			rootView.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Computes crop percentages from the screen proportions, with the larger side at 100. For
	 * example, vertical 16 and horizontal 9 gives horResult 9*100/16 = 56 and verResult 100.
	 * Integer.parseInt throws NumberFormatException if the horizontal proportion string is not a
	 * number.
	 */
	private void cropWallpaper(Uri data) {
		int horResult = 0;
		int verResult = 0;
		int vertProportion = DpUtils.getVerticalProportion(this);
		int horizontalProportion = Integer.parseInt(DpUtils.getHorizontalProportion(this));
		if (vertProportion >= horizontalProportion) {
			horResult = horizontalProportion * 100 / vertProportion;
			verResult = 100;
		}
		// When both proportions are equal, both branches run and end with 100 for each side.
		if (horizontalProportion >= vertProportion) {
			verResult = vertProportion * 100 / horizontalProportion;
			horResult = 100;
		}
		StatusBarUtils.cropImage(this, data, verResult,
				horResult, true);
	}

	private void setupGrid(ViewGroup grid, ViewGroup parent) {
		// Clipping is turned off on both the grid and its parent, so items that are scaled or
		// rotated by the transitions and the bounce can draw outside their cells.
		grid.setClipChildren(false);
		// calculate grid view sizes
		SparseIntArray p = GridSizes.calculateSizes(this);

		int w = p.get(GridSizes.ITEM_WIDTH);
		int h = p.get(GridSizes.ITEM_HEIGHT);
		((WallpaperGridView) grid).setCellWidth(w);
		((WallpaperGridView) grid).setCellHeight(h);

		parent.addView(grid);
		parent.setClipChildren(false);
	}

	private void initLayout() {
		rootView = findViewById(R.id.pandora_wallpaper);
		LinearLayout title = (LinearLayout) rootView
				.findViewById(R.id.pandora_wallpaper_title);
		setupWindow(rootView);
		applyStatusBarPadding(title);

		initWallpaperGrid();

		initAdviceGrid();

		// Must follow the two grid inits, because both grids get the same transition.
		setupLayoutTransitions();

		// Runs before WallpaperLoader fills the grid. Because the transition is already attached,
		// adding the button is animated too.
		addAddButton();
	}

	private void fadeInBackground(Drawable drawable) {
		// Dims the current background's alpha from 255 to 100 over 250 ms. The new drawable is
		// passed to FadeAnimListener along with the activity.
		ObjectAnimator bgFadeOut = ObjectAnimator.ofInt(rootView.getBackground(),
				"alpha", 0xff, 100);
		bgFadeOut.setDuration(250);
		bgFadeOut.addListener(new FadeAnimListener(this,
				drawable));
		bgFadeOut.start();
	}

	private void runInBackground(String path) {
		// Hands the path to a BackgroundTask on ThreadUtils' executor, off the UI thread.
		ThreadUtils.execute(new BackgroundTask(this, path));
	}

	private void initWallpaperGrid() {
		// setup grid for local wallpaper items
		wallpaperGrid = new WallpaperGridView(this);
		ViewGroup vg = (ViewGroup) findViewById(R.id.parent);
		setupGrid(wallpaperGrid, vg);
	}

	/**
	 * Scales the selection marker to 1.1 on both axes over 250 ms. BounceAnimListener receives the
	 * same view when the set's animation events fire.
	 */
	private void pulseView(View selectedView) {
		// Play a quick bounce
		float bounceScale = 1.1f;
		ObjectAnimator expandXAnim = ObjectAnimator.ofFloat(selectedView,
				"scaleX", bounceScale);
		expandXAnim.setDuration(250);
		ObjectAnimator expandYAnim = ObjectAnimator.ofFloat(selectedView,
				"scaleY", bounceScale);
		expandYAnim.setDuration(250);
		AnimatorSet bouncer = new AnimatorSet();
		bouncer.playTogether(expandXAnim, expandYAnim);
		bouncer.addListener(new BounceAnimListener(WallPaperActivity.this,
				selectedView));
		bouncer.start();
	}

	private void sendUpdateMessage(String cropWallpaperPath) {
		// remove old message first
		if (uiHandler.hasMessages(MSG_SET_WALLPAPER)) {
			uiHandler.removeMessages(MSG_SET_WALLPAPER);
		}
		// Takes a Message from the shared pool instead of allocating a new one.
		Message msg = Message.obtain();
		msg.what = MSG_SET_WALLPAPER;
		msg.obj = cropWallpaperPath;
		uiHandler.sendMessage(msg);
	}



	private void initAdviceGrid() {
		// setup grid for recommended items
		adviceGrid = new WallpaperGridView(this);
		ViewGroup v = (ViewGroup) findViewById(R.id.advice_parent);
		setupGrid(adviceGrid, v);
	}

	/**
	 * Persists the path as the chosen wallpaper in LockerSettings.
	 */
	final void saveSelectedWallpaper(String wallpaperDownloadPath) {
		LockerSettings.getInstance(this).setWallpaperPath(
				wallpaperDownloadPath);
	}

	private void addAddButton() {
		// Inflated with a null parent, so the root item has no layout params until it is added to
		// the grid. That is why its sizes are set only after addView.
		RelativeLayout item = (RelativeLayout) LayoutInflater.from(HDApplication.getContext())
				.inflate(R.layout.pandora_wallpaper_item, null);

		RelativeLayout wallpaperImage = (RelativeLayout) item
				.findViewById(R.id.pandora_wallpaper_item_iamge_rl);

		ImageView image = (ImageView) item
				.findViewById(R.id.pandora_wallpaper_item_iamge);
		item.findViewById(R.id.pandora_wallpaper_item_select).setVisibility(
				View.GONE);
		item.findViewById(R.id.pandora_wallpaper_item_delete).setVisibility(
				View.GONE);
		image.setImageDrawable(getResources().getDrawable(
				R.drawable.pandora_wallpaper_add));
		image.setBackgroundResource(R.drawable.setting_wallpaper_add_button_selector);
		image.setOnClickListener(new AddButtonClickListener(this));
		// Placed at index 0 when the grid is empty, otherwise at index 1, right after the first
		// child.
		wallpaperGrid.addView(item, Math.min(1, wallpaperGrid.getChildCount()));

		SparseIntArray p = GridSizes.calculateSizes(this);

		int w = p.get(GridSizes.ITEM_WIDTH);
		int h = p.get(GridSizes.ITEM_HEIGHT);

		int wi = p.get(GridSizes.IMAGE_WIDTH);
		int hi = p.get(GridSizes.IMAGE_HEIGHT);

		ViewGroup.LayoutParams p_wi = wallpaperImage.getLayoutParams();
		p_wi.width = wi;
		p_wi.height = hi;
		wallpaperImage.setLayoutParams(p_wi);

		ViewGroup.LayoutParams p_item = item.getLayoutParams();
		p_item.width = w;
		p_item.height = h;
		item.setLayoutParams(p_item);

		ViewGroup.LayoutParams p_image = image.getLayoutParams();
		// The image is made square using the image height for both sides, while its container gets
		// the full image width and height.
		p_image.width = hi;
		p_image.height = hi;
		image.setLayoutParams(p_image);
	}

	/**
	 * When several items share the path, the last match is the one removed.
	 */
	private void removeWallpaperItem(String imagePath) {
		WallpaperItem item = new WallpaperItem();
		for (int i = 0; i < wallpaperItems.size(); i++) {
			if (imagePath.equals(wallpaperItems.get(i)
					.getImagePath())) {
				item = wallpaperItems.get(i);
			}
		}
		wallpaperItems.remove(item);
	}

	final void pickImage() {
		// Request code 1 is what onActivityResult sends to cropWallpaper.
		StatusBarUtils.openGallery(this, 1);
	}

	/**
	 * Marks every item whose path equals path as selected and shows and bounces its marker. All
	 * other items are deselected and their markers hidden.
	 */
	final void selectItem(String path) {
		for (int i = 0; i < wallpaperItems.size(); i++) {
			if (wallpaperItems.get(i).getImagePath().equals(path)) {
				wallpaperItems.get(i).setSelected(true);
				wallpaperItems.get(i).getSelectView().setVisibility(View.VISIBLE);
				pulseView(wallpaperItems.get(i).getSelectView());
			} else {
				wallpaperItems.get(i).setSelected(false);
				wallpaperItems.get(i).getSelectView().setVisibility(
						View.INVISIBLE);
			}
		}
	}

	private void setupLayoutTransitions() {
		LayoutTransition transitioner = new LayoutTransition();
		wallpaperGrid.setLayoutTransition(transitioner);
		adviceGrid.setLayoutTransition(transitioner);
		setupTransitionAnimators(transitioner);
	}

	/**
	 * Reapplies the selection flags that came with the loaded items to their marker views, without
	 * changing any flag.
	 */
	private void refreshSelection() {
		for (int i = 0; i < wallpaperItems.size(); i++) {
			if (wallpaperItems.get(i).isSelected()) {
				wallpaperItems.get(i).getSelectView().setVisibility(View.VISIBLE);
				pulseView(wallpaperItems.get(i).getSelectView());
			} else {
				wallpaperItems.get(i).getSelectView().setVisibility(
						View.INVISIBLE);
			}
		}
	}

	protected void showDialog() {
		// A new dialog is built and shown on each call; no reference to it is kept.
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Dialog);
		dialog.setContentView(R.layout.pandora_dialog);
		dialog.show();
	}

	public void applyWallpaperMode(int wallpaperMode) {
		ThemeManager.saveTheme(wallpaperMode);
	}

	/**
	 * WallpaperApplier gets the local grid, the item list and this activity as the listener. Each
	 * call is then reported to StatsReporter with the path.
	 */
	public void applyWallpaper(String imagePath) {
		WallpaperApplier.getInstance().setWallpaper(this, wallpaperGrid, imagePath,
				true, this, wallpaperItems);
		StatsReporter.reportWallpaperApplied(imagePath);
	}

	@Override
	public void onItemRemoved(String imagePath, String thumbnailPath) {
		removeWallpaperItem(imagePath);

		// Selected wallpaper was deleted
		if (imagePath.equals(LockerSettings.getInstance(this)
				.getWallpaperPath())) {
			// Clears the saved path, sets wallpaper mode 4 and resets the theme before reapplying
			// the current theme. Because the item was already removed from the list, selectItem
			// here deselects the remaining items unless another one shares the path.
			LockerSettings.getInstance(this).setWallpaperPath("");
			LockerSettings.getInstance(this).setWallpaperMode(4);
			ThemeManager.resetTheme();
			selectItem(imagePath);
			applyWallpaper(ThemeManager.getInstance().getCurrentTheme());
		}

		// The thumbnail is cleaned up by RemoveCallback on a background thread, after the list and
		// settings have been updated.
		ThreadUtils.execute(new RemoveCallback(this, thumbnailPath));
	}

	@Override
	public void onItemDownloadRequested(String imagePath, String url,
			boolean applyImmediate) {
		// The item is selected before its download starts, so the check mark shows at once.
		// DownloadCallback gets applyImmediate and the path for when loading finishes.
		selectItem(imagePath);
		GridSizes.loadImage(this, url, new DownloadCallback(this,
				applyImmediate, imagePath));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case 0:
			// Request code 0 first applies the current theme, then posts the crop path to
			// uiHandler and starts the background task for it.
			applyWallpaper(ThemeManager.getInstance().getCurrentTheme());
			String cropWallpaperPath = StatusBarUtils.getCropImagePath();
			sendUpdateMessage(cropWallpaperPath);
			runInBackground(cropWallpaperPath);
			break;
		case 1:
			// The gallery result's URI goes into the crop step, whose result returns here with
			// request code 0.
			cropWallpaper(data.getData());
			break;
		default:
			break;
		}
	}

	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,
				R.anim.umeng_fb_slide_out_from_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pandora_wallpaper);
		// The grids have to exist before loadItems receives them. refreshSelection has to come
		// after it, because it iterates wallpaperItems.
		initLayout();
		// load items
		wallpaperItems = WallpaperLoader.loadItems(
				this, adviceGrid, wallpaperGrid, this);
		refreshSelection();
	}

	@Override
	protected void onDestroy() {
		// Releases the item list and the views it holds before the activity is torn down.
		wallpaperItems = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPageEnd here pairs with onPageStart in onResume for this page name.
		MobclickAgent.onPageEnd("WallPaperActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WallPaperActivity");
		MobclickAgent.onResume(this);
	}
}
