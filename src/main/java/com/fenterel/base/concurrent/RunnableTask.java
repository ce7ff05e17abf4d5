package com.fenterel.base.concurrent;

/**
 * Runs the runnable and completes its future with null, or with the Exception it threw.
 */
class RunnableTask implements Runnable {
	final Runnable runnable;
	final TaskExecutor executor;
	final TaskExecutor.TaskFuture future;

	RunnableTask(TaskExecutor executor, Runnable runnable, TaskExecutor.TaskFuture future) {
		this.executor = executor;
		this.runnable = runnable;
		this.future = future;
	}

	public void run() {
		try {
			runnable.run();
			future.setResult(null);
		} catch (Exception e) {
			e.printStackTrace();
			future.setException(e);
		}
	}
}
