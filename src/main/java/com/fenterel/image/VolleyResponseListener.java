package com.fenterel.image;

import android.graphics.Bitmap;

import com.android.volley.toolbox.c;

class VolleyResponseListener implements c.d {
    final ImageLoader.VolleyRequest owner;

    VolleyResponseListener(ImageLoader.VolleyRequest owner) {
        this.owner = owner;
    }

    @Override public void a(c.c_2 response, boolean isImmediate) {
        Bitmap bitmap = response == null ? null : response.b();
        if (bitmap == null && isImmediate) {
            // skip null bitmaps on immediate result.
        } else {
            owner.listener.onResult(bitmap);
        }
    }

}
