package com.fenterel.image;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

class FileLoadTask implements Callable {
    final ImageLoader.FileRequest owner;

    FileLoadTask(ImageLoader.FileRequest owner) {
        this.owner = owner;
    }

    @Override public Object call() {
        return loadFile();
    }

    public Void loadFile() {
        Bitmap bitmap = owner.loader.thumbnailLoader.loadApkIcon(owner.key);
        owner.listener.onResult(bitmap);
        return null;
    }
}
