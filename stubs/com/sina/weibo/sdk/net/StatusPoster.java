/*
 * Stand-in for the Weibo SDK's status posting, whose service can't be reached here: it refuses an
 * empty token and otherwise answers with the posted status.
 */
package com.sina.weibo.sdk.net;

public class StatusPoster {
	public void post(String token, String text, RequestListener listener) {
		if (token == null || token.length() == 0) {
			listener.onError(new IllegalStateException("no access token"));
		} else {
			listener.onComplete("posted: " + text);
		}
	}
}
