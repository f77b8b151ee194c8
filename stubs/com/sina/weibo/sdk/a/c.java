/*
 * Stand-in for the Weibo SDK's sign-in listener.
 */
package com.sina.weibo.sdk.a;

public interface c {
	void onComplete(b_2 token);

	void onCancel();

	void onError(Exception e);
}
