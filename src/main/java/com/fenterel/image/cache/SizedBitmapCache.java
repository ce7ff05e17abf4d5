package com.fenterel.image.cache;

import android.support.v4.util.LruCache;

class SizedBitmapCache extends LruCache<String, BitmapMemoryCache.CacheEntry> {
    @Override
    protected int sizeOf(String key, BitmapMemoryCache.CacheEntry entry) {
        // Entries weigh their pixel bytes, so the LRU limit is in bytes. For example, 100 rows of
        // 400 bytes count as 40000.
        return entry.bitmap.getRowBytes() * entry.bitmap.getHeight();
    }

    protected SizedBitmapCache(int maxSize) {
        super(maxSize);
    }
}
