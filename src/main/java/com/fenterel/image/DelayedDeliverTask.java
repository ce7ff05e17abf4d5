package com.fenterel.image;

import android.graphics.Bitmap;

class DelayedDeliverTask implements Runnable {
    final ImageLoader loader;
    final String url;
    final Bitmap bitmap;

    DelayedDeliverTask(ImageLoader loader, String url, Bitmap bitmap) {
        this.loader = loader;
        this.url = url;
        this.bitmap = bitmap;
    }

    /**
     * Reposts itself every 200 ms while batching stays enabled, and delivers once batching is
     * turned off.
     */
    @Override public void run() {
        if (loader.batchingEnabled) {
            loader.handler.postDelayed(this, 200);
        } else {
            loader.deliverBitmap(url, bitmap);
        }
    }
}
