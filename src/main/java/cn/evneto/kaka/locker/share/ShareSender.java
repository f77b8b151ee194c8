/*
 * An eager singleton over the Weibo SDK: authorize starts sign-in through the given SsoHandler,
 * and shareToWeibo posts text with the token that ShareStatus stored.
 */
package cn.evneto.kaka.locker.share;

import android.app.Activity;

import cn.evneto.kaka.locker.share.PandoraShareManager.PandoraShareData;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.StatusPoster;

/**
 * Signs in to Weibo and posts to it with the stored token.
 */
public class ShareSender {
	private static final ShareSender INSTANCE = new ShareSender();

	public static ShareSender getInstance() {
		return INSTANCE;
	}

	public void shareToWeibo(Activity activity, PandoraShareData data, String text, RequestListener listener) {
		// The token is read from preferences, so a sign-in must have stored one first; the text
		// argument is what gets posted.
		new StatusPoster().post(ShareStatus.readAccessToken(activity).getToken(), text, listener);
	}

	public void authorize(SsoHandler ssoHandler, WeiboAuthListener listener) {
		// The listener receives the result, and ShareAuthListener stores the token on success.
		ssoHandler.authorize(listener);
	}
}
