package com.fenterel.image;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

class BackgroundLoadTask implements Callable {
    final ImageLoader.BackgroundRequest owner;

    BackgroundLoadTask(ImageLoader.BackgroundRequest owner) {
        this.owner = owner;
    }

    @Override public Object call() {
        return loadBackground();
    }

    public Void loadBackground() {
        Bitmap bitmap = owner.loader.thumbnailLoader.loadVideoThumbnail(owner.key);
        owner.listener.onResult(bitmap);
        return null;
    }
}
