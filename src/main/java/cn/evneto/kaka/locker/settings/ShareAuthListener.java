/*
 * Handles the Weibo sign-in result on the share screen. Success stores the token and posts the
 * edited text with the activity's request listener, while a cancel or an error only hides the
 * progress bar.
 */
package cn.evneto.kaka.locker.settings;

import android.view.View;

import cn.evneto.kaka.locker.share.ShareSender;
import cn.evneto.kaka.locker.share.ShareStatus;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * A completed sign-in stores the token and posts the text; a cancel or an error hides the
 * progress.
 */
class ShareAuthListener implements WeiboAuthListener {
	private final ShareContentActivity activity;

	ShareAuthListener(ShareContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Oauth2AccessToken token) {
		// The token must be stored first, since shareToWeibo reads it back from ShareStatus rather
		// than taking it as an argument.
		ShareStatus.writeAccessToken(activity, token);
		// The progress bar stays up here; ShareRequestListener hides it when the post completes or
		// fails.
		ShareSender.getInstance().shareToWeibo(activity, activity.shareData,
				activity.editText.getEditableText().toString(), activity.requestListener);
	}

	@Override
	public void onCancel() {
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onError(Exception e) {
		activity.progressBar.setVisibility(View.GONE);
	}
}
