package com.fenterel.base.concurrent;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

import org.junit.Test;

public class TaskExecutorTest {

	/**
	 * There is a single worker, so a second task waits in the queue while blocking runs.
	 */
	private final TaskExecutor executor = new TaskExecutor(1);
	private final CountDownLatch started = new CountDownLatch(1);
	private final CountDownLatch release = new CountDownLatch(1);
	/**
	 * Counts down started once it is on the worker, then holds the worker until release is counted
	 * down.
	 */
	private final Callable<String> blocking = () -> {
		started.countDown();
		release.await();
		return "released";
	};

	@Test
	public void aTaskThatThrowsEndsItsFutureWithTheException() throws Exception {
		IOException readFailed = new IOException("read failed");
		IllegalStateException stateFailed = new IllegalStateException("bad state");
		Callable<String> callable = () -> {
			throw readFailed;
		};
		Runnable runnable = () -> {
			throw stateFailed;
		};
		assertFailsWith(readFailed, executor.submit(callable));
		assertFailsWith(stateFailed, executor.submit(runnable, "result"));
		// The Runnable forms take the same path: the thrown exception itself, not a wrapper, is
		// the cause.
		assertFailsWith(stateFailed, executor.submit(runnable));
	}

	private static void assertFailsWith(Exception cause, Future<?> future) throws Exception {
		try {
			future.get(5, SECONDS);
			fail();
		} catch (ExecutionException e) {
			assertSame(cause, e.getCause());
		}
	}

	@Test
	public void cancellingATaskEndsItsFuture() throws Exception {
		Future<String> running = executor.submit(blocking);
		Future<String> queued = executor.submit(() -> "queued");
		// queued is cancelled while it still waits behind the blocking task, so cancel(false) is
		// enough.
		assertTrue(queued.cancel(false));
		// release is never counted down here, so only the cancel ends the running task.
		assertTrue(running.cancel(true));
		for (Future<String> future : new Future[] {queued, running}) {
			assertTrue(future.isCancelled());
			assertTrue(future.isDone());
			try {
				future.get();
				fail();
			} catch (CancellationException expected) {
			}
		}
	}

	@Test
	public void aTimedGetThatRunsOutThrowsTimeoutException() throws Exception {
		Future<String> future = executor.submit(blocking);
		try {
			future.get(20, MILLISECONDS);
			fail();
		} catch (TimeoutException expected) {
		}
		release.countDown();
		assertEquals("released", future.get(5, SECONDS));
	}

	@Test
	public void shutdownRunsTheQueuedTasks() throws Exception {
		executor.submit(blocking);
		Future<String> queued = executor.submit(() -> "queued");
		// Waits until blocking holds the worker, so shutdown finds queued still in the queue and
		// must run it.
		started.await();
		executor.shutdown();
		release.countDown();
		assertEquals("queued", queued.get(5, SECONDS));
		assertTrue(executor.awaitTermination(5, SECONDS));
		assertTrue(executor.isTerminated());
	}

	@Test
	public void aTaskGivenWhileTheLastWorkerLeavesStillRuns() throws Exception {
		// Repeated many times so that a task sometimes arrives just as the worker is leaving. Each
		// task must still run within 5 s.
		for (int i = 0; i < 1000; i++) {
			CountDownLatch ran = new CountDownLatch(1);
			executor.execute(ran::countDown);
			assertTrue(ran.await(5, SECONDS));
		}
	}
}
