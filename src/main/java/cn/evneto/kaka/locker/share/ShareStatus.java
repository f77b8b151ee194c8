/*
 * Reads and writes the Weibo sign-in in the share_status preferences file: the token, its expiry
 * time and the local sign-in time. Each is read with a default when missing.
 */
package cn.evneto.kaka.locker.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * The Weibo token and the time of the sign-in that gave it, kept in SharedPreferences.
 */
public class ShareStatus {
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("share_status", Context.MODE_PRIVATE);
	}

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		// auth_time is this device's clock in milliseconds when the token was stored, and the key
		// expires_in holds getExpiresTime.
		preferences(context).edit().putString("token", token.getToken()).putLong("expires_in", token.getExpiresTime())
				.putLong("auth_time", System.currentTimeMillis()).commit();
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		// With nothing stored, the token string is empty and the expiry is 0.
		return new Oauth2AccessToken(preferences(context).getString("token", ""), preferences(context).getLong("expires_in", 0));
	}

	public static long readAuthTime(Context context) {
		// 0 means no sign-in has been stored.
		return preferences(context).getLong("auth_time", 0);
	}
}
