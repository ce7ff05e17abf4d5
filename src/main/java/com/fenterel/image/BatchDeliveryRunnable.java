package com.fenterel.image;

/**
 * Hands each finished batch's bitmap to all of its waiters in a single main-thread run.
 */
class BatchDeliveryRunnable implements Runnable {
    final ImageLoader loader;

    BatchDeliveryRunnable(ImageLoader loader) {
        this.loader = loader;
    }

    /**
     * Runs on the main looper and skips cancelled waiters. Clearing the map and the runnable field
     * lets the next scheduleDelivery post a new run.
     */
    @Override public void run() {
        for (ImageLoader.PendingBatch batch : loader.deliveryBatches.values()) {
            for (ImageLoader.ImageContainer imageContainer : batch.waiters) {
                if (!imageContainer.isCancelled()) {
                    imageContainer.deliverBitmap(batch.bitmap);
                }
            }
        }
        loader.deliveryBatches.clear();
        loader.deliveryRunnable = null;
    }
}
