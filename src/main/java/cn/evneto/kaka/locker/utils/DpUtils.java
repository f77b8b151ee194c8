/*
 * Reduces the screen's pixel width and height by their greatest common divisor to give its aspect
 * ratio, the height side as an int and the width side as a String.
 */
package cn.evneto.kaka.locker.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's proportions: its height and width divided by their greatest common divisor.
 */
public class DpUtils {
	private static int gcd(int a, int b) {
		// Euclid's algorithm: gcd(1080, 1920) recurses through (1920, 1080), (1080, 840), (840,
		// 240) and (240, 120) to 120.
		return b == 0 ? a : gcd(b, a % b);
	}

	public static int getVerticalProportion(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// A 1080x1920 screen gives 1920 / 120 = 16; the width side gives "9".
		return metrics.heightPixels / gcd(metrics.widthPixels, metrics.heightPixels);
	}

	public static String getHorizontalProportion(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return String.valueOf(metrics.widthPixels / gcd(metrics.widthPixels, metrics.heightPixels));
	}
}
