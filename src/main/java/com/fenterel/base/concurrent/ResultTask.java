package com.fenterel.base.concurrent;

/**
 * Runs the runnable, then completes the future with the fixed result given at submit time.
 */
class ResultTask implements Runnable {
	final Runnable runnable;
	final TaskExecutor executor;
	final TaskExecutor.TaskFuture future;
	final Object result;

	ResultTask(TaskExecutor executor, Runnable runnable, TaskExecutor.TaskFuture future,
			Object result) {
		this.executor = executor;
		this.runnable = runnable;
		this.future = future;
		this.result = result;
	}

	public void run() {
		try {
			runnable.run();
			future.setResult(result);
		} catch (Exception e) {
			e.printStackTrace();
			future.setException(e);
		}
	}
}
