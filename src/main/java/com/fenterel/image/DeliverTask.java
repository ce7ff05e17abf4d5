package com.fenterel.image;

import android.graphics.Bitmap;

class DeliverTask implements Runnable {
    final ImageLoader loader;
    final String url;
    final Bitmap bitmap;

    DeliverTask(ImageLoader loader, String url, Bitmap bitmap) {
        this.loader = loader;
        this.url = url;
        this.bitmap = bitmap;
    }

    /**
     * Posted to the main handler so that deliverBitmap runs again there and not on a worker
     * thread.
     */
    @Override public void run() {
        loader.deliverBitmap(url, bitmap);
    }
}
