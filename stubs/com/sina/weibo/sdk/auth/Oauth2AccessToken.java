/*
 * Stand-in for the Weibo SDK's access token: getToken() is its string, getExpiresTime()
 * how long it lasts after its sign-in, in ms.
 */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
	private final String token;
	private final long expiresTime;

	public Oauth2AccessToken(String token, long expiresTime) {
		this.token = token;
		// The stub keeps this as given. The SDK's token instead holds an absolute expiry time.
		this.expiresTime = expiresTime;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
