package com.fenterel.image;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

class VideoThumbnailLoadTask implements Callable {
    final ImageLoader.VideoThumbnailRequest owner;

    VideoThumbnailLoadTask(ImageLoader.VideoThumbnailRequest owner) {
        this.owner = owner;
    }

    @Override public Object call() {
        return loadVideoThumbnail();
    }

    /**
     * The listener gets the thumbnail on the thread running this task, whatever loadVideoThumbnail
     * returned; the result is always null.
     */
    public Void loadVideoThumbnail() {
        Bitmap bitmap = owner.loader.thumbnailLoader.loadVideoThumbnail(owner.key);
        owner.listener.onResult(bitmap);
        return null;
    }
}
