package com.fenterel.image;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

class AppIconLoadTask implements Callable {
    final ImageLoader.AppIconRequest owner;

    AppIconLoadTask(ImageLoader.AppIconRequest owner) {
        this.owner = owner;
    }

    @Override public Object call() {
        return loadAppIcon();
    }

    /**
     * The listener gets the bitmap on the thread running this task; the Void result is always
     * null.
     */
    public Void loadAppIcon() {
        Bitmap bitmap = owner.loader.thumbnailLoader.loadAppIcon(owner.key);
        owner.listener.onResult(bitmap);
        return null;
    }
}
