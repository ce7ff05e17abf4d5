package com.fenterel.image.cache;

import android.graphics.Bitmap;

/**
 * Receives a bitmap together with the key it was requested under.
 */
public interface BitmapListener {
    void onBitmap(final String url, final Bitmap bitmap);
}
