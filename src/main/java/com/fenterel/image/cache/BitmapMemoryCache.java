package com.fenterel.image.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Byte-bounded LRU of bitmaps. It backs both Volley's ImageCache and BitmapListener delivery, so
 * either path fills the same cache.
 */
public final class BitmapMemoryCache implements com.android.volley.toolbox.ImageLoader.ImageCache, BitmapListener {

    static class CacheEntry {
        Bitmap bitmap;
        private long lastUsed;

        private CacheEntry() {}
    }

    private LruCache<String, CacheEntry> cache;

    /**
     * maxBytes limits the total pixel bytes, because SizedBitmapCache weighs entries in bytes.
     */
    public BitmapMemoryCache(int maxBytes) {
        cache = new SizedBitmapCache(maxBytes);
    }

    public Bitmap lookup(String key) {
        CacheEntry entry = cache.get(key);
        Bitmap bitmap = null;
        if (entry != null) {
            entry.lastUsed = System.currentTimeMillis();
            bitmap = entry.bitmap;
        }
        return bitmap;
    }

    @Override
    public void onBitmap(final String key, final Bitmap bitmap) {
        // A put under an existing key replaces the earlier entry.
        CacheEntry entry = new CacheEntry();
        entry.bitmap = bitmap;
        entry.lastUsed = System.currentTimeMillis();
        cache.put(key, entry);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return lookup(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        onBitmap(url, bitmap);
    }
}
