package cn.evneto.kaka.locker.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.a.b_2;

/**
 * The Weibo token and the time of the sign-in that gave it, kept in SharedPreferences.
 */
public class ShareStatus {
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("share_status", Context.MODE_PRIVATE);
	}

	public static void writeAccessToken(Context context, b_2 token) {
		preferences(context).edit().putString("token", token.d()).putLong("expires_in", token.f())
				.putLong("auth_time", System.currentTimeMillis()).commit();
	}

	public static b_2 readAccessToken(Context context) {
		return new b_2(preferences(context).getString("token", ""), preferences(context).getLong("expires_in", 0));
	}

	public static long readAuthTime(Context context) {
		return preferences(context).getLong("auth_time", 0);
	}
}
