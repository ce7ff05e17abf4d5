package com.fenterel.image;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

class ApkIconLoadTask implements Callable {
    final ImageLoader.ApkIconRequest owner;

    ApkIconLoadTask(ImageLoader.ApkIconRequest owner) {
        this.owner = owner;
    }

    @Override public Object call() {
        return loadApkIcon();
    }

    /**
     * The listener gets the bitmap on the thread running this task; the Void result is always
     * null.
     */
    public Void loadApkIcon() {
        Bitmap bitmap = owner.loader.thumbnailLoader.loadApkIcon(owner.key);
        owner.listener.onResult(bitmap);
        return null;
    }
}
