/*
 * Stand-in for the Weibo SDK's sign-in handler. No Weibo app or service is reachable here, so a
 * sign-in completes at once with a token made from the app's auth info, lasting a day.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	private final Activity activity;
	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	public void authorize(WeiboAuthListener listener) {
		String token = authInfo.appKey + ":" + activity.getPackageName() + ":" + System.currentTimeMillis();
		// This completes synchronously, before `authorize` returns. The SDK reports sign-in later,
		// after its own screen.
		listener.onComplete(new Oauth2AccessToken(token, 24L * 60 * 60 * 1000));
	}

	/** The sign-in opens no other activity here, so no result is awaited. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
