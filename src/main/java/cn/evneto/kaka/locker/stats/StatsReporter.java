/*
 * Sends a wallpaper_applied analytics event with the wallpaper path, using the application
 * context.
 */
package cn.evneto.kaka.locker.stats;

import cn.evneto.kaka.locker.HDApplication;

import com.umeng.analytics.MobclickAgent;

public class StatsReporter {
	public static void reportWallpaperApplied(String path) {
		MobclickAgent.onEvent(HDApplication.getContext(), "wallpaper_applied", path);
	}
}
