package com.fenterel.base.concurrent;

import java.util.concurrent.Callable;

/**
 * Adapts a Callable for the worker threads; the future gets the call's value, or the Exception it
 * threw.
 */
class CallableTask implements Runnable {
	final Callable callable;
	final TaskExecutor executor;
	final TaskExecutor.TaskFuture future;

	CallableTask(TaskExecutor executor, Callable callable, TaskExecutor.TaskFuture future) {
		this.executor = executor;
		this.callable = callable;
		this.future = future;

	}

	public void run() {
		try {
			Object result = callable.call();
			future.setResult(result);
		} catch (Exception e) {
			e.printStackTrace();
			future.setException(e);
		}
	}
}
