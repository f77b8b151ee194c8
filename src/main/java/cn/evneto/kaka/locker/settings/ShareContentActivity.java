/*
 * Shares PandoraShareData, read from the launching intent, in one of two modes chosen by the
 * "type" extra. Type 3, the default, hands the data to ShareManager with a ShareCallback. Type 2
 * shows an editor for Weibo text of up to 80 characters, with a live count of characters left. On
 * submit, the text is sent through ShareSender when a stored token is still valid; otherwise it
 * starts Weibo SSO authorization, whose result comes back through onActivityResult and ssoHandler
 * into authListener.
 */
package cn.evneto.kaka.locker.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.share.PandoraShareManager.PandoraShareData;
import cn.evneto.kaka.locker.share.ShareManager;
import cn.evneto.kaka.locker.share.ShareSender;
import cn.evneto.kaka.locker.share.ShareStatus;
import cn.evneto.kaka.locker.widget.TypefaceTextView;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;

public class ShareContentActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener {

	private View contentView;
	private TypefaceTextView titleText;
	private TypefaceTextView countText;
	/**
	 * Limit used both for the count shown to the user and for enabling the submit button.
	 */
	private static final int MAX_TEXT_LENGTH = 80;
	EditText editText;
	private TypefaceTextView submitButton;
	ProgressBar progressBar;

	PandoraShareData shareData;
	/** 微博认证授权对象 */
	private AuthInfo weiboAuthInfo;
	/** SSO 授权实例 */
	private SsoHandler ssoHandler;

	/**
	 * Set once in initViews from the stored token; onClick reads it to choose between sharing and
	 * authorizing.
	 */
	boolean hasValidToken = false;

	/**
	 * Both listeners get this activity, so their callbacks can reach its views and state.
	 */
	private WeiboAuthListener authListener = new ShareAuthListener(this);

	RequestListener requestListener = new ShareRequestListener(this);

	private void initSharing() {
		// Switches to the dialog-style theme before ShareManager takes over; in this mode no
		// content layout is set here.
		setTheme(R.style.locker_password_dialog_theme);
		ShareManager.getInstance().share(
				this,
				shareData,
				new ShareCallback(this));
	}

	private void initContentLayout() {
		setContentView(R.layout.pandora_share_content);
		initViews();
	}

	private void initViews() {
		contentView = findViewById(R.id.pandora_share_content);
		LinearLayout title = (LinearLayout) contentView
				.findViewById(R.id.pandora_share_content_title);
		// The shared BaseActivity helpers lay out the root view and pad the title row by the
		// status bar height.
		setupWindow(contentView);
		applyStatusBarPadding(title);
		titleText = (TypefaceTextView) findViewById(R.id.pandora_share_sina_content_title);
		titleText.setText(shareData.title);
		countText = (TypefaceTextView) findViewById(R.id.pandora_share_sina_edit_text_count);
		editText = (EditText) findViewById(R.id.pandora_share_sina_edit);
		// Registered before any text is typed, so the counter is updated on every edit.
		editText.addTextChangedListener(this);
		submitButton = (TypefaceTextView) findViewById(R.id.pandora_share_sina_submit);
		submitButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.pandora_share_send_progress);
		//检查是否存在可用的token
		Oauth2AccessToken token = ShareStatus.readAccessToken(this);
		String accessToken = token.getToken();
		long expiresTime = token.getExpiresTime();
		long authTime = ShareStatus.readAuthTime(this);
		// The token counts as usable only if its string is non-empty and the time since the stored
		// auth time is below expiresTime. Example: auth at 1000, expiresTime 5000, now 7000 gives
		// 6000, so submit authorizes again.
		if (!TextUtils.isEmpty(accessToken) && System.currentTimeMillis() - authTime < expiresTime) {
			hasValidToken = true;
		} else {
			hasValidToken = false;
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ssoHandler is only set once a submit without a valid token has started authorization, so
		// results from any other request are not forwarded.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pandora_share_sina_submit:
			// The progress bar is shown before either branch, so it is visible while sharing and
			// while authorizing.
			progressBar.setVisibility(View.VISIBLE);
			if (hasValidToken) {
				ShareSender.getInstance().shareToWeibo(
						this,
						shareData,
						editText.getEditableText().toString(), requestListener);
			} else {
				// A new AuthInfo and SsoHandler are built on each submit without a valid token.
				// The handler is kept in a field so that onActivityResult can pass it the SSO
				// result.
				weiboAuthInfo = new AuthInfo(this,
						"YOUR_WEIBO_APP_KEY",
						"https://www.redirect.example", "");
				ssoHandler = new SsoHandler(
						this, weiboAuthInfo);
				ShareSender.getInstance().authorize(ssoHandler, authListener);
			}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// A missing "type" extra counts as 3, so a plain launch goes straight to ShareManager.
		// Values other than 2 and 3 leave the activity with no content set.
		int type = getIntent().getIntExtra("type", 3);
		shareData = getIntent().getParcelableExtra("shareData");
		switch (type) {
		case 2:
			initContentLayout();
			break;
		case 3:
			initSharing();
			break;

		default:
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The count is 80 minus the current length and can go below zero. For example, 85
		// characters shows -5 and makes submit unclickable, while exactly 80 shows 0 and leaves it
		// clickable.
		countText.setText("" + (MAX_TEXT_LENGTH - editText.getEditableText().length()));
		if (editText.getEditableText().toString().length() > MAX_TEXT_LENGTH) {
			submitButton.setClickable(false);
		} else {
			submitButton.setClickable(true);
		}
	}
}
