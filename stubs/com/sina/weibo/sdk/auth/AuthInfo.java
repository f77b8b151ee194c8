/*
 * Stand-in for the Weibo SDK's auth info (the service can't be reached here): the app's key,
 * redirect address and scope.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
	public final String appKey;
	public final String redirectUrl;
	public final String scope;

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}
}
