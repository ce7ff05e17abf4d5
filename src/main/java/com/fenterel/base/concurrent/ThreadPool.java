package com.fenterel.base.concurrent;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Two shared pools that never queue tasks; each has its own thread priority.
 */
public class ThreadPool {
	public static final ThreadPoolExecutor lowPriorityExecutor;
	public static final ThreadPoolExecutor normalExecutor;
	
	static {
		// A SynchronousQueue holds nothing, so each execute hands off to an idle thread or starts
		// a new one, up to Integer.MAX_VALUE threads. Threads above the core size end after 10 s
		// idle.
		lowPriorityExecutor = new ThreadPoolExecutor(1,
				Integer.MAX_VALUE, 10, TimeUnit.SECONDS,
				new SynchronousQueue<Runnable>(true), new NamedThreadFactory(Thread.MIN_PRIORITY));
		normalExecutor = new ThreadPoolExecutor(5,
				Integer.MAX_VALUE, 10, TimeUnit.SECONDS,
				new SynchronousQueue<Runnable>(true), new NamedThreadFactory(Thread.NORM_PRIORITY));
	}
	
	public static enum Priority {
		NORMAL,
		LOW
	};
	
	public static void execute(Runnable runnable, Priority priority) {
		if (priority == Priority.LOW) {
			lowPriorityExecutor.execute(runnable);
		} else {
			normalExecutor.execute(runnable);
		}
	}
	
	public static void execute(Runnable runnable) {
		execute(runnable, Priority.NORMAL);
	}

	private static class NamedThreadFactory implements ThreadFactory {
		private static final AtomicInteger poolNumber = new AtomicInteger(1);
		private final ThreadGroup group;
		private final AtomicInteger threadNumber;
		private final String namePrefix;
		private final int priority;
		
		NamedThreadFactory(int priority) {
			threadNumber = new AtomicInteger(1);
			this.priority = priority;
			group = Thread.currentThread().getThreadGroup();
			// poolNumber is shared and the static block builds the low pool first. The first low
			// thread is therefore pool-1-1-thread-1, and the first normal one is
			// pool-5-2-thread-1.
			namePrefix = "pool-" + priority + "-" + poolNumber.getAndIncrement()
					+ "-thread-";
		}

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(group, r,
					namePrefix + threadNumber.getAndIncrement(), 0);
			// Non-daemon, so live pool threads keep the JVM running.
			t.setDaemon(false);
			t.setPriority(priority);
			return t;
		}
	}
}
