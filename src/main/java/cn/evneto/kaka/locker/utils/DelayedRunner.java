/*
 * Runs a task on the main thread after the given delay, whatever thread schedules it.
 */
package cn.evneto.kaka.locker.utils;

import android.os.Handler;
import android.os.Looper;

public class DelayedRunner {
	public static void postDelayed(Runnable task, long delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
	}
}
