/*
 * Stand-in for the Weibo SDK's sign-in listener.
 */
package com.sina.weibo.sdk.auth;

public interface WeiboAuthListener {
	void onComplete(Oauth2AccessToken token);

	void onCancel();

	void onError(Exception e);
}
