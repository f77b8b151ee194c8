/*
 * Stand-in for the Weibo SDK's access token: d() is its string, f() how long it lasts, in ms.
 */
package com.sina.weibo.sdk.a;

public class b_2 {
	private final String token;
	private final long expiresIn;

	public b_2(String token, long expiresIn) {
		this.token = token;
		this.expiresIn = expiresIn;
	}

	public String d() {
		return token;
	}

	public long f() {
		return expiresIn;
	}
}
