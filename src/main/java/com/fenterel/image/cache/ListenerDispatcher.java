package com.fenterel.image.cache;

import android.graphics.Bitmap;

import com.fenterel.base.concurrent.TaskExecutor;

import java.util.concurrent.Executor;

public final class ListenerDispatcher {
    /**
     * Every delivery goes through this single static executor, which all callers share.
     */
    private static final Executor executor = new TaskExecutor(1, 60000L);

    public static void dispatch(BitmapListener callback, String key, Bitmap bitmap) {
        executor.execute(new DeliverTask(callback, key, bitmap));
    }
}
