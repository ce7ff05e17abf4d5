package com.fenterel.base.concurrent;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each execute() starts a new worker while fewer than maxThreads are alive. Workers share one
 * queue and leave the list when it stays empty.
 */
public class TaskExecutor implements ExecutorService {
	private final BlockingQueue<Runnable> taskQueue;
	private final int maxThreads;
	private final long keepAliveMillis;
	private final String threadNamePrefix;
	private final List<Worker> workers;
	private final AtomicInteger threadCounter;
	/**
	 * Set by shutdown() and shutdownNow() and never cleared. Workers and submitters read it
	 * without a lock.
	 */
	private boolean shutdown;
	
	public TaskExecutor(int maxThreads, BlockingQueue<Runnable> queue,
			long keepAliveTimeMillis, String threadNamePrefix) {
		workers = new LinkedList<Worker>();
		threadCounter = new AtomicInteger(0);
		this.maxThreads = maxThreads;
		taskQueue = queue;
		keepAliveMillis = keepAliveTimeMillis;
		this.threadNamePrefix = threadNamePrefix;
	}

	public TaskExecutor(int maxThreads) {
		// A keep-alive of 0 makes workers poll without waiting, so each exits as soon as the queue
		// is empty.
		this(maxThreads, 0, null);
	}

	public TaskExecutor(int maxThreads, long keepAliveTimeMillis) {
		this(maxThreads, new LinkedBlockingQueue<Runnable>(),
				keepAliveTimeMillis, null);
	}

	public TaskExecutor(int maxThreads, long keepAliveTimeMillis,
			String threadNamePrefix) {
		this(maxThreads, new LinkedBlockingQueue<Runnable>(),
				keepAliveTimeMillis, threadNamePrefix);
	}

	public void execute(Runnable command) {
		if (!shutdown) {
			synchronized (taskQueue) {
				taskQueue.add(command);
			}
			synchronized (workers) {
				// A worker is added whenever the list is below the limit, even if an idle worker
				// could take the task.
				if (workers.size() < this.maxThreads) {
					Worker worker;
					if (threadNamePrefix != null) {
						// Names run prefix-0, prefix-1 and so on over the executor's life. Numbers
						// are not reused after a worker exits.
						worker = new Worker(threadNamePrefix + "-"
								+ threadCounter.getAndIncrement());
					} else {
						worker = new Worker();
					}
					workers.add(worker);
					worker.start();
				}
			}
		}
	}

	/**
	 * Returns true if a worker running this task was interrupted, or if the task was still queued
	 * and got removed.
	 */
	public boolean cancelTask(Runnable command, boolean interruptIfRunning) {
		if (interruptIfRunning) {
			synchronized (workers) {
				for (Worker worker : workers) {
					if (worker.getTask() == command) {
						worker.interrupt();
						return true;
					}
				}
			}
		}
		// not running (or no interrupt requested): drop it from the queue
		synchronized (taskQueue) {
			return taskQueue.remove(command);
		}
	}

	public void shutdown() {
		synchronized (workers) {
			for (Thread thread : workers) {
				thread.interrupt();
			}
		}
		shutdown = true;
	}

	public List<Runnable> shutdownNow() {
		List<Runnable> tasks = new LinkedList<Runnable>();
		synchronized (taskQueue) {
			// Queued tasks are returned to the caller unrun. Workers stop once their current task
			// ends and the queue is empty.
			taskQueue.drainTo(tasks);
			taskQueue.clear();
		}
		synchronized (workers) {
			for (Thread thread : workers) {
				thread.interrupt();
			}
		}
		shutdown = true;
		return tasks;
	}

	public boolean isShutdown() {
		return shutdown;
	}

	public boolean isTerminated() {
		// Workers remove themselves as they exit, so an empty list after shutdown means all have
		// stopped.
		return shutdown && workers.isEmpty();
	}

	public boolean awaitTermination(long timeout, TimeUnit unit)
			throws InterruptedException {
		boolean terminated = false;
		synchronized (workers) {
			// Each wait gets the full timeout again, and the loop gives up only when one wait
			// lasts the whole timeout. For example, with 100 ms, a wake-up at 60 ms with workers
			// left starts another 100 ms wait.
			long mills = unit.toMillis(timeout);
			terminated = true;
			while (!workers.isEmpty()) {
				long start = System.currentTimeMillis();
				workers.wait(mills);
				long elapsed = System.currentTimeMillis() - start;
				if (elapsed >= mills) {
					terminated = false;
					break;
				}
			}
		}
		return terminated;
	}

	public <T> Future<T> submit(Callable<T> task) {
		if (shutdown) {
			throw new RejectedExecutionException(
					"This executive service is shut down already.");
		}
		// The future gets its task before execute(), so cancel() can find the task in the queue or
		// on a worker.
		TaskFuture<T> result = new TaskFuture<T>();
		CallableTask callable = new CallableTask(this, task, result);
		result.setTask(callable);
		this.execute(callable);
		return result;
	}

	public <T> Future<T> submit(Runnable task, T result) {
		if (shutdown) {
			throw new RejectedExecutionException(
					"This executive service is shut down already.");
		}
		TaskFuture<T> future = new TaskFuture<T>();
		ResultTask runnable = new ResultTask(this, task, future, result);
		future.setTask(runnable);
		this.execute(runnable);
		return future;
	}

	public Future<?> submit(Runnable task) {
		if (shutdown) {
			throw new RejectedExecutionException(
					"This executive service is shut down already.");
		}
		TaskFuture<Object> future = new TaskFuture<Object>();
		RunnableTask runnable = new RunnableTask(this, task, future);
		future.setTask(runnable);
		this.execute(runnable);
		return future;
	}

	public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) {
		throw new UnsupportedOperationException();
	}

	public <T> List<Future<T>> invokeAll(
			Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) {
		throw new UnsupportedOperationException();
	}

	public <T> T invokeAny(Collection<? extends Callable<T>> tasks) {
		throw new UnsupportedOperationException();
	}

	public <T> T invokeAny(Collection<? extends Callable<T>> tasks,
			long timeout, TimeUnit unit) {
		throw new UnsupportedOperationException();
	}

	private final class Worker extends Thread {
		private Runnable task;

		Worker() {
		}

		Worker(String nameThread) {
			super(nameThread);
		}

		@Override
		public void run() {
			// after shutdown() the queued tasks still run
			while (!shutdown || !taskQueue.isEmpty()) {
				try {
					// clear a pending interrupt before taking the next task
					Thread.interrupted();
					Runnable task;
					// With a keep-alive, an idle worker waits that long for work before trying to
					// exit. With 0 or less it checks once.
					if (keepAliveMillis > 0) {
						task = taskQueue.poll(keepAliveMillis,
								TimeUnit.MILLISECONDS);
					} else {
						task = taskQueue.poll();
					}
					if (task != null) {
						// Recorded so cancelTask() can find and interrupt the worker running this
						// task.
						this.task = task;
						task.run();
						this.task = null;
					} else {
						// look at the queue and leave the list in one step: a task that
						// execute() adds after this finds room for a new worker
						synchronized (workers) {
							if (taskQueue.isEmpty()) {
								workers.remove(this);
								break;
							}
						}
					}
				} catch (InterruptedException e) {
					// An interrupt while polling, from shutdown or cancel, loops back to recheck
					// the shutdown state.
					e.printStackTrace();
				}
			}
			synchronized (workers) {
				// thread quit
				workers.remove(this);
				// Only the last worker to leave wakes awaitTermination().
				if (workers.isEmpty()) {
					workers.notifyAll();
				}
			}
		}
		
		private Runnable getTask() {
			return task;
		}
	}

	/**
	 * Completed once through a one-count latch, by setResult, setException or a successful cancel.
	 */
	final class TaskFuture<T> implements Future<T> {
		private Runnable task;
		private boolean cancelled;
		private final CountDownLatch latch = new CountDownLatch(1);
		private T result;
		private Exception exception;

		private TaskFuture() {
		}

		private void setTask(Runnable task) {
			this.task = task;
		}

		@Override
		public boolean cancel(boolean interrupt) {
			// The latch is released on a successful cancel even if an interrupted task is still
			// running.
			cancelled = TaskExecutor.this.cancelTask(task, interrupt);
			if (cancelled) {
				latch.countDown();
			}
			return cancelled;
		}

		@Override
		public boolean isCancelled() {
			return cancelled;
		}

		@Override
		public boolean isDone() {
			return latch.getCount() == 0;
		}

		@Override
		public T get() throws InterruptedException, ExecutionException {
			latch.await();
			return getResult();
		}

		@Override
		public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
			if (!latch.await(timeout, unit)) {
				throw new TimeoutException();
			}
			return getResult();
		}

		private T getResult() throws ExecutionException {
			// Cancellation is checked first, so a cancelled future throws CancellationException
			// even if a result was stored later.
			if (cancelled) {
				throw new CancellationException();
			}
			if (exception != null) {
				throw new ExecutionException(exception);
			}
			return result;
		}

		void setResult(T result) {
			this.result = result;
			latch.countDown();
		}

		void setException(Exception exception) {
			this.exception = exception;
			latch.countDown();
		}
	}
}
