package com.fenterel.image;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

class AssetLoadTask implements Callable {
    final ImageLoader.DirectRequest owner;

    AssetLoadTask(ImageLoader.DirectRequest owner) {
        this.owner = owner;
    }

    @Override public Object call() {
        return loadAsset();
    }

    public Void loadAsset() {
        Bitmap bitmap = owner.loader.thumbnailLoader.loadAppIcon(owner.key);
        owner.listener.onResult(bitmap);
        return null;
    }
}
