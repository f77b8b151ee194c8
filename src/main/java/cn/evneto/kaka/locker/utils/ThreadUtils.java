/*
 * Runs tasks on one shared cached thread pool, which reuses idle threads and starts new ones as
 * needed.
 */
package cn.evneto.kaka.locker.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	public static void execute(Runnable task) {
		EXECUTOR.execute(task);
	}
}
