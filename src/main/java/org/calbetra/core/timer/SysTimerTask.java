/*
 * Shared cached thread pool for timer work; its threads are daemons named calbetra-timer, so they
 * never block JVM exit.
 */
package org.calbetra.core.timer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 定时器任务线程池
 */
public class SysTimerTask {

	public static final ExecutorService timerThreadPool = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "calbetra-timer");
		thread.setDaemon(true);
		return thread;
	});
}
