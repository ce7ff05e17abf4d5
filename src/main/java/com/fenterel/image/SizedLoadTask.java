package com.fenterel.image;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

class SizedLoadTask implements Callable {
    final ImageLoader.SizedRequest owner;

    SizedLoadTask(ImageLoader.SizedRequest owner) {
        this.owner = owner;
    }

    @Override public Object call() {
        return loadSized();
    }

    /**
     * Runs on the executor. Any result, null included, goes to the listener, which hands it back
     * to the main thread.
     */
    public Void loadSized() {
        Bitmap bitmap = owner.loader.thumbnailLoader.loadFile(owner.key, owner.width, owner.height);
        owner.listener.onResult(bitmap);
        return null;
    }
}
