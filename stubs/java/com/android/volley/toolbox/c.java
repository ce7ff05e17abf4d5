/*
 * Stand-in for the obfuscated volley ImageLoader (com.android.volley.toolbox.c) and its inner types
 * as the image package calls them: b = ImageCache, c_2 = ImageContainer, d = ImageListener. It hands
 * on to the real volley 1.2.1 ImageLoader; a failed request reaches the listener as a(null, false).
 */
package com.android.volley.toolbox;

import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

public class c {
    private final ImageLoader loader;

    public c(RequestQueue queue, final b cache) {
        loader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            @Override public Bitmap getBitmap(String url) {
                return cache.a(url);
            }

            @Override public void putBitmap(String url, Bitmap bitmap) {
                cache.a(url, bitmap);
            }
        });
    }

    public c_2 a(String url, final d listener, int maxWidth, int maxHeight) {
        return new c_2(loader.get(url, new ImageLoader.ImageListener() {
            @Override public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                listener.a(new c_2(response), isImmediate);
            }

            @Override public void onErrorResponse(VolleyError error) {
                listener.a(null, false);
            }
        }, maxWidth, maxHeight));
    }

    public interface b {
        Bitmap a(String url);

        void a(String url, Bitmap bitmap);
    }

    public interface d {
        void a(c_2 response, boolean isImmediate);
    }

    public static class c_2 {
        private final ImageLoader.ImageContainer container;

        c_2(ImageLoader.ImageContainer container) {
            this.container = container;
        }

        public void a() {
            container.cancelRequest();
        }

        public Bitmap b() {
            return container.getBitmap();
        }
    }
}
