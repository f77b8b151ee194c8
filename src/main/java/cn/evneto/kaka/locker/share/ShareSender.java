package cn.evneto.kaka.locker.share;

import android.app.Activity;

import cn.evneto.kaka.locker.share.PandoraShareManager.PandoraShareData;

import com.sina.weibo.sdk.a.c;
import com.sina.weibo.sdk.net.StatusPoster;
import com.sina.weibo.sdk.net.l;

/**
 * Signs in to Weibo and posts to it with the stored token.
 */
public class ShareSender {
	private static final ShareSender INSTANCE = new ShareSender();

	public static ShareSender getInstance() {
		return INSTANCE;
	}

	public void shareToWeibo(Activity activity, PandoraShareData data, String text, l listener) {
		new StatusPoster().post(ShareStatus.readAccessToken(activity).d(), text, listener);
	}

	public void authorize(com.sina.weibo.sdk.a.a.a_2 ssoHandler, c listener) {
		ssoHandler.authorize(listener);
	}
}
