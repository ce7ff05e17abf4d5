package com.fenterel.image;

import android.graphics.Bitmap;

/**
 * Load callback. Receives the loaded bitmap, or null while loading is still pending.
 */
public interface LoadCallback {
    /**
     * isImmediate is true only for the pending notice. A null bitmap with false means the load
     * ended without one.
     */
    void onLoaded(Bitmap bitmap, boolean isImmediate);
}
