/*
 * Cards are built from NotificationInfo objects: createItemView inflates a card, bindItemView
 * fills it and tags it with the notification id, and addItemView inserts it at index 0.
 * notificationItems keys each NotificationInfo by that same tag, so removeItem and
 * handleItemAction can find both the view and its data. Attaching to a window registers the three
 * listener objects and then pulls any pending notification into NotificationCenter. Detaching
 * unregisters the listeners. resetHint undoes the highlight and slide of the selected card and
 * clears LockScreenManager's pending action.
 */
package cn.evneto.kaka.locker.notification.view;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evneto.kaka.locker.ActionListener;
import cn.evneto.kaka.locker.HDApplication;
import cn.evneto.kaka.locker.LockScreenManager;
import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.ScreenListener;
import cn.evneto.kaka.locker.notify.NotificationDismisser;
import cn.evneto.kaka.locker.notification.NotificationCenter;
import cn.evneto.kaka.locker.notification.NotificationInfo;
import cn.evneto.kaka.locker.notification.NotificationListener;
import cn.evneto.kaka.locker.notification.util.NotificationUtils;
import cn.evneto.kaka.locker.settings.config.LockerSettings;
import cn.evneto.kaka.locker.utils.DpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Vertical list of notification cards, with the newest on top. It joins NotificationCenter and
 * LockScreenManager while attached to a window.
 */
public class NotificationLayout extends LinearLayout {
	private static final long ANIMATION_DURATION = 200;
	/**
	 * Card margins in pixels, converted once from dp at class load through the application
	 * context.
	 */
	protected static final int BOTTOM_MARGIN = DpUtils.dp2px(HDApplication.getContext(), 5f);
	protected static final int LEFT_MARGIN = DpUtils.dp2px(HDApplication.getContext(), 15f);
	protected static final int RIGHT_MARGIN = DpUtils.dp2px(HDApplication.getContext(), 15f);
	/**
	 * Day of month, a literal character, then 24-hour time; the 5th at 14:03 formats as "05日
	 * 14:03".
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd日 HH:mm");
	protected static final float MAX_TRANSLATION = DpUtils.dp2px(HDApplication.getContext(), 50f);

	private NotificationCenter notificationCenter;
	/**
	 * The card currently showing its hint; resetHint restores it and sets this back to null.
	 */
	View currentItemView;
	/**
	 * Keys are the card tags (the notification id as a string, set in bindItemView); values are
	 * the matching NotificationInfo objects.
	 */
	Map notificationItems = new HashMap();
	long lastTouchTime = 0;

	/**
	 * Each listener is built around this layout; onAttachedToWindow registers them and
	 * onDetachedFromWindow removes them.
	 */
	private NotificationListener notificationListener = new NotificationChangeListener(this);
	/**
	 * True while currentItemView is slid sideways; resetHint animates it back to 0 and clears the
	 * flag.
	 */
	boolean isTranslated = false;
	private ScreenListener screenListener = new LayoutScreenListener(this);
	private ActionListener actionListener = new LayoutActionListener(this);

	public void onUpdate() {
	}

	public NotificationLayout(Context context) {
		this(context, null);
	}

	public NotificationLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The other two constructors delegate here, so init runs once per instance whichever one is
	 * used.
	 */
	public NotificationLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * LayoutTransition retargets these animators to the child being added or removed. New cards
	 * scale up from zero with an overshoot, and removed cards shrink with acceleration, both using
	 * the transition's default durations.
	 */
	private void setupLayoutAnimations(LayoutTransition mTransitioner) {
		Animator appearingAnim = ObjectAnimator
				.ofPropertyValuesHolder(
						this,
						PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
						PropertyValuesHolder.ofFloat("scaleY", 0f, 1f))
				.setDuration(mTransitioner.getDuration(LayoutTransition.APPEARING));
		appearingAnim.setInterpolator(new OvershootInterpolator());
		mTransitioner.setAnimator(LayoutTransition.APPEARING, appearingAnim);

		Animator disappearingAnim = ObjectAnimator
				.ofPropertyValuesHolder(
						this,
						PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
						PropertyValuesHolder.ofFloat("scaleY", 1f, 0f))
				.setDuration(mTransitioner.getDuration(LayoutTransition.DISAPPEARING));
		disappearingAnim.setInterpolator(new AccelerateInterpolator());
		mTransitioner.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnim);
	}

	private void addItemView(View view) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		lp.bottomMargin = BOTTOM_MARGIN;
		lp.leftMargin = LEFT_MARGIN;
		lp.rightMargin = RIGHT_MARGIN;

		// Index 0 puts the newest card above all older ones.
		addView(view, 0, lp);
	}

	final void bindItemView(View convertView, NotificationInfo notificationInfo) {
		ImageView largeIcon = (ImageView) convertView
				.findViewById(R.id.largeIcon);
		ImageView smallIcon = (ImageView) convertView
				.findViewById(R.id.smallIcon);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView content = (TextView) convertView.findViewById(R.id.content);
		TextView date = (TextView) convertView.findViewById(R.id.date);
		// A post time of 0 counts as unknown and is replaced by the current time, so the label
		// never shows the epoch.
		long when = notificationInfo.getPostTime() == 0 ? new Date().getTime()
				: notificationInfo.getPostTime();
		date.setText(DATE_FORMAT.format(new Date(when)));

		boolean showMessageEnable = LockerSettings.getInstance(getContext()).isShowNotificationMessage();
		Bitmap largeIconBitmap = notificationInfo.getLargeIcon();
		Drawable smallIconDrawable = notificationInfo.getSmallIcon();
		title.setText(notificationInfo.getTitle());
		// This tag is what findViewWithTag in removeItem matches and what notificationItems is
		// keyed by.
		convertView.setTag(String.valueOf(notificationInfo.getId()));

		// If the setting hides message text and the notification is from one of the two messaging
		// packages, the card shows the small icon in the large slot, a fixed hint instead of the
		// content, and no small-icon badge.
		if (!showMessageEnable && isMessageApp(notificationInfo)) {
			largeIcon.setImageDrawable(smallIconDrawable);
			content.setText(getContext().getString(R.string.hide_message_tip));
			smallIcon.setVisibility(View.GONE);

		} else {
			// A large bitmap takes the main slot with the small icon as a badge. Without a bitmap,
			// the small icon moves into the main slot and the badge view is hidden.
			if (largeIconBitmap != null) {
				largeIcon.setImageBitmap(largeIconBitmap);
				if (smallIconDrawable != null) {
					smallIcon.setImageDrawable(smallIconDrawable);
				}
			} else {
				if (smallIconDrawable != null) {
					largeIcon.setImageDrawable(smallIconDrawable);
				}

				smallIcon.setVisibility(View.GONE);
			}
			content.setText(notificationInfo.getContent());

		}
	}

	/**
	 * Looks up the info by tag and parses the tag back to the int id. Id 83570 triggers the action
	 * only for type 2 notifications, while id 83569 triggers it for any type.
	 */
	private void handleItemAction(String tag) {
		NotificationInfo notificationInfo = (NotificationInfo) notificationItems
				.get(tag);
		int id = Integer.valueOf(tag);
		if (id == 83570
				&& notificationInfo.getType() == 2) {
			NotificationUtils.handleNotificationAction(getContext());

		} else if (id == 83569) {
			NotificationUtils.handleNotificationAction(getContext());
		}
	}

	/**
	 * Exact package-name match; any other name, including null, returns false because equals is
	 * called on the literal.
	 */
	private boolean isMessageApp(NotificationInfo notificationInfo) {
		return "com.tencent.mobileqq".equals(notificationInfo.getPackageName())
				|| "com.tencent.mm".equals(notificationInfo.getPackageName());
	}

	/**
	 * Inflated without a parent, so the card gets its layout params only when addItemView adds it.
	 */
	private View createItemView(NotificationInfo notificationInfo) {
		View convertView = View.inflate(getContext(),
				R.layout.notification_item_layout, null);
		bindItemView(convertView, notificationInfo);
		return convertView;
	}

	private void init() {
		notificationCenter = NotificationCenter.getInstance(getContext());
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutTransition mTransitioner = new LayoutTransition();
		setLayoutTransition(mTransitioner);
		// The animators are installed on the transition after setLayoutTransition, but before any
		// card is added.
		setupLayoutAnimations(mTransitioner);
	}

	/**
	 * Removes the card first, which plays the disappearing animation. It then cancels the source
	 * notification: type 2 goes through NotificationDismisser by id, and type 1 sends a local
	 * broadcast. The map entry is dropped only when an info existed for the tag.
	 */
	@SuppressLint("NewApi")
	private void removeItem(String tag) {
		View child = findViewWithTag(tag);
		if (child != null) {
			removeView(child);
		}

		NotificationInfo notificationInfo = (NotificationInfo) notificationItems
				.get(tag);
		if (notificationInfo != null) {
			if (notificationInfo.getType() == 2) {
				NotificationDismisser.getInstance().cancelNotification(notificationInfo.getId());

			} else if (notificationInfo.getType() == 1) {
				Intent intent = new Intent();
				intent.setAction("action_cancel_notification");
				// From API 21 the single key identifies the notification. Older releases need the
				// package, tag and id triple instead.
				if (Build.VERSION.SDK_INT >= 21) {
					intent.putExtra("key", notificationInfo.getKey());

				} else {
					intent.putExtra("pkgName",
							notificationInfo.getPackageName());
					intent.putExtra("tag", notificationInfo.getTag());
					intent.putExtra("id", notificationInfo.getId());
				}

				// A local broadcast is delivered only to receivers registered in this app's
				// process.
				LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
			}

			notificationItems.remove(tag);
		}
	}

	final boolean isNotificationEnabled() {
		return NotificationUtils.isNotificationEnabled(getContext());
	}

	/**
	 * Puts any pending notification into NotificationCenter, which then reports it to registered
	 * listeners.
	 */
	private void loadLatestNotification() {
		NotificationInfo notificationInfo = NotificationUtils
				.getPendingNotification(getContext());

		if (notificationInfo != null) {
			NotificationCenter.getInstance(getContext()).addNotification(notificationInfo);
		}
	}

	/**
	 * Restores the card's background, hides its handle tip and, if it was slid, animates it back
	 * to 0 over 300 ms. The pending action is cleared even when no card is selected.
	 */
	final void resetHint() {
		if (currentItemView != null) {
			currentItemView
					.findViewById(R.id.pandora_notification_hint)
					.setBackgroundResource(
							R.drawable.pandora_notification_shape);
			currentItemView.findViewById(R.id.handleTip).setVisibility(
					View.INVISIBLE);

			if (isTranslated) {
				currentItemView.animate().translationX(0).setDuration(300)
						.start();

				isTranslated = false;
			}

			currentItemView = null;
		}

		LockScreenManager.getInstance().setPendingAction((Runnable) null);
	}

	@Override
	protected void onAttachedToWindow() {
		LockScreenManager.getInstance().registerScreenListener(screenListener);
		LockScreenManager.getInstance().registerActionListener(actionListener);
		// The notification listener is added before loadLatestNotification, so a pending
		// notification found there reaches this layout.
		notificationCenter.addListener(notificationListener);
		loadLatestNotification();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		LockScreenManager.getInstance().unregisterScreenListener(screenListener);
		LockScreenManager.getInstance().unregisterActionListener(actionListener);
		notificationCenter.removeListener(notificationListener);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
