package com.fenterel.image;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class VolleyResponseListener implements ImageListener {
    final ImageLoader.VolleyRequest owner;

    VolleyResponseListener(ImageLoader.VolleyRequest owner) {
        this.owner = owner;
    }

    /**
     * On a cache miss, Volley answers at once with an immediate null result. Passing that on would
     * end the batch before the network load. Later nulls are real failures.
     */
    @Override public void onResponse(ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response == null ? null : response.getBitmap();
        if (bitmap == null && isImmediate) {
            // skip null bitmaps on immediate result.
        } else {
            owner.listener.onResult(bitmap);
        }
    }

    /**
     * Errors deliver null, so waiting containers still finish.
     */
    @Override public void onErrorResponse(VolleyError error) {
        owner.listener.onResult(null);
    }

}
