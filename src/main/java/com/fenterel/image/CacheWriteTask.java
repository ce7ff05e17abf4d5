package com.fenterel.image;

import android.graphics.Bitmap;

import com.fenterel.image.cache.ListenerDispatcher;

import java.util.concurrent.Callable;

class CacheWriteTask implements Callable {
    final ImageLoader loader;
    final String url;
    final Bitmap bitmap;

    CacheWriteTask(ImageLoader loader, String url, Bitmap bitmap) {
        this.loader = loader;
        this.url = url;
        this.bitmap = bitmap;
    }

    /**
     * loadResource submits this so the cache insert runs on the executor. The result is always
     * null.
     */
    @Override public Object call() {
        return writeToCache();
    }

    public Bitmap writeToCache() {
        ListenerDispatcher.dispatch(loader.memoryCache, url, bitmap);
        return null;
    }
}
