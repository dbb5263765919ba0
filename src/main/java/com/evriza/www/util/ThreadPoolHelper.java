package com.evriza.www.util;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool for background work such as polling.
 */
public final class ThreadPoolHelper {

	private final ThreadPoolExecutor executor;

	/**
	 * @param corePoolSize threads kept running
	 * @param maxPoolSize most threads at once
	 * @param keepAliveTime how long, in milliseconds, an extra idle thread is kept
	 */
	public ThreadPoolHelper(int corePoolSize, int maxPoolSize, long keepAliveTime) {
		executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
				TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
	}

	public Future<?> submit(Runnable task) {
		return executor.submit(task);
	}
}
