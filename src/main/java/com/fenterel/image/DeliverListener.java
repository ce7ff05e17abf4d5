package com.fenterel.image;

import android.graphics.Bitmap;

class DeliverListener implements ImageLoader.ResultListener {
    final ImageLoader loader;
    final String url;

    DeliverListener(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    /**
     * Routes the result by cache key, so it reaches that key's in-flight batch.
     */
    @Override
    public void onResult(Bitmap bitmap) {
        loader.deliverBitmap(url, bitmap);
    }
}
