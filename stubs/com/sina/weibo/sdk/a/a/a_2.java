/*
 * Stand-in for the Weibo SDK's sign-in handler. No Weibo app or service is reachable here, so a
 * sign-in completes at once with a token made from the app's auth info, lasting a day.
 */
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.b_2;
import com.sina.weibo.sdk.a.c;

public class a_2 {
	private final Activity activity;
	private final com.sina.weibo.sdk.a.a_2 authInfo;

	public a_2(Activity activity, com.sina.weibo.sdk.a.a_2 authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	public void authorize(c listener) {
		String token = authInfo.appKey + ":" + activity.getPackageName() + ":" + System.currentTimeMillis();
		listener.onComplete(new b_2(token, 24L * 60 * 60 * 1000));
	}

	/** The sign-in opens no other activity here, so no result is awaited. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
