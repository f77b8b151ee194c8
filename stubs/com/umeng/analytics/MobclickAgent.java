/*
 * Stand-in for the analytics SDK, whose service can't be reached here: each call only logs what
 * it was given.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onPageStart(String page) {
		Log.i(TAG, "onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		Log.i(TAG, "onPageEnd " + page);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context);
	}

	public static void openActivityDurationTrack(boolean enabled) {
		Log.i(TAG, "openActivityDurationTrack " + enabled);
	}

	public static void onEvent(Context context, String event, String value) {
		Log.i(TAG, "onEvent " + event + " " + value);
	}
}
