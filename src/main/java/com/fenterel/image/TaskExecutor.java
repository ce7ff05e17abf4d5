package com.fenterel.image;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Thin wrapper around the shared concurrent executor.
 */
class TaskExecutor {
    private com.fenterel.base.concurrent.TaskExecutor executor;

    TaskExecutor(int maxThreads) {
        executor = new com.fenterel.base.concurrent.TaskExecutor(maxThreads, 60000L);
    }

    /**
     * execute and cancel are given the same FutureTask object by the request classes, so cancel
     * can find the task that was queued.
     */
    public Future<Bitmap> submit(Callable<Bitmap> task) {
        return executor.submit(task);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public boolean cancel(Runnable task, boolean mayInterruptIfRunning) {
        return executor.cancelTask(task, mayInterruptIfRunning);
    }
}
