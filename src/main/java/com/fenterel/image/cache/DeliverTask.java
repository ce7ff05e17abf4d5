package com.fenterel.image.cache;

import android.graphics.Bitmap;

/**
 * Carries one bitmap and its key to a listener as a Runnable for an executor.
 */
final class DeliverTask implements Runnable {

    final BitmapListener callback;
    final Bitmap bitmap;
    final String key;

    DeliverTask(BitmapListener callback, String key, Bitmap bitmap) {
        this.callback = callback;
        this.key = key;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        callback.onBitmap(key, bitmap);
    }
}
