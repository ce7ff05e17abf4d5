package com.fenterel.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.fenterel.base.utils.NetUtils;
import com.fenterel.image.bitmap.BitmapUtils;
import com.fenterel.image.cache.BitmapMemoryCache;
import com.fenterel.image.cache.ListenerDispatcher;
import com.fenterel.image.thumb.ThumbnailLoader;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads bitmaps from the network, local sources and resources, and delivers them on the main thread.
 */
public class ImageLoader {
    /**
     * The Volley loader shares this cache, so network results and local results end up in one
     * cache.
     */
    BitmapMemoryCache memoryCache;
    ThumbnailLoader thumbnailLoader;
    private TaskExecutor requestQueue;
    private com.android.volley.toolbox.ImageLoader volleyLoader;
    Handler handler;
    private boolean syncMode;
    private Resources resources;
    /**
     * Enable image request batching.
     */
    boolean batchingEnabled;
    /**
     * Pending requests map. Those requests are all batched and will be sent out together.
     */
    private HashMap<String, PendingBatch> pendingRequests;
    /**
     * Batches whose bitmap has arrived and that wait for the next BatchDeliveryRunnable run, keyed
     * by cache key.
     */
    HashMap<String, PendingBatch> deliveryBatches;
    /**
     * The in flight request map.
     */
    private HashMap<String, PendingBatch> inFlightRequests;
    /**
     * Non-null while a BatchDeliveryRunnable is posted, so all deliveries in one 100 ms window
     * share a single run.
     */
    Runnable deliveryRunnable;

    public ImageLoader(Context context) {
        // One eighth of the maximum heap in bytes, e.g. 8388608 for a 64 MiB heap.
        memoryCache = new BitmapMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8));
        thumbnailLoader = new ThumbnailLoader(context, new ByteArrayPool(4096));
        // Local loads and cache writes share this executor, created with maxThreads 4.
        requestQueue = new TaskExecutor(4);
        // network images go to the server that the leorio.server setting names
        HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
            @Override public String rewriteUrl(String url) {
                return NetUtils.serverUrl(url);
            }
        });
        // Network responses get no disk cache. Decoded bitmaps are kept only in memoryCache,
        // through volleyLoader.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(stack));
        queue.start();
        volleyLoader = new com.android.volley.toolbox.ImageLoader(queue, memoryCache);
        // All results are delivered through this main-looper handler.
        handler = new Handler(Looper.getMainLooper());
        syncMode = true;
        pendingRequests = new HashMap<String, PendingBatch>();
        deliveryBatches = new HashMap<String, PendingBatch>();
        inFlightRequests = new HashMap<String, PendingBatch>();
    }

    /**
     * While enabled, requests and deliveries wait; disabling sends the batched requests out together.
     */
    public void setBatchingEnabled(boolean enabled) {
        batchingEnabled = enabled;
        if (!enabled) {
            for (Map.Entry<String, PendingBatch> entry : pendingRequests.entrySet()) {
                entry.getValue().request.start();
                inFlightRequests.put(entry.getKey(), entry.getValue());
            }
            pendingRequests.clear();
        }
    }

    /**
     * Must be called from the main thread.
     */
    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        }
    }

    /**
     * Load a image.
     */
    public ImageContainer load(String imageUrl, LoadCallback listener) {
        // Width and height of 0 leave the Volley decode unbounded, and the key carries #W0#H0.
        return loadSized(imageUrl, listener, 0, 0);
    }

    /**
     * Load a image with specified size.
     */
    public ImageContainer loadSized(String imageUrl, LoadCallback listener, int maxWidth, int maxHeight) {
        if (!syncMode) {
            ImageContainer imageContainer = new ImageContainer(imageUrl, null, listener);
            // When disabled, deliver a null bitmap directly.
            imageContainer.deliverBitmap(null);
            return imageContainer;
        }
        return submitRequest(imageUrl, listener, new VolleyRequestFactory(this, imageUrl, maxWidth, maxHeight));
    }

    public ImageContainer loadResizedAsync(String path, LoadCallback listener, int maxWidth, int maxHeight) {
        return submitRequest(path, listener, new SizedRequestFactory(this, path, maxWidth, maxHeight));
    }

    public ImageContainer loadAppIcon(String packageName, LoadCallback listener) {
        return submitRequest(packageName, listener, new AppIconRequestFactory(this, packageName));
    }

    public ImageContainer loadApkIcon(String path, LoadCallback listener) {
        return submitRequest(path, listener, new ApkIconRequestFactory(this, path));
    }

    public ImageContainer loadVideoThumbnail(String path, LoadCallback listener) {
        return submitRequest(path, listener, new VideoThumbnailRequestFactory(this, path));
    }

    /**
     * The bitmap is cached under the id as a string, e.g. "123". The cache write runs on the
     * executor, so an immediate second call may decode again. Returns null if the id is not found.
     */
    public Bitmap loadResource(Context context, int resource) {
        Bitmap bitmap;
        String key = String.valueOf(resource);
        if (memoryCache != null) {
            bitmap = memoryCache.lookup(key);
            if (bitmap != null) {
                return bitmap;
            }
        }
        Drawable drawable;
        try {
            if (resources != null) {
                drawable = resources.getDrawable(resource);
            } else {
                drawable = context.getResources().getDrawable(resource);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        }
        bitmap = BitmapUtils.toBitmap(drawable);
        if (bitmap != null) {
            requestQueue.submit(new CacheWriteTask(this, key, bitmap));
        }
        return bitmap;
    }

    /**
     * Supplies the key that identifies a load in the cache and in the batch maps, and builds the
     * request that starts on a miss.
     */
    interface RequestFactory {
        String cacheKey();

        ImageRequest createRequest(ResultListener listener);
    }

    /**
     * Must run on the main thread. A cache hit delivers at once. A miss first reports an empty
     * result, then joins the in-flight or pending batch for the key or starts a new request, so
     * loads of one key share a single request.
     */
    private ImageContainer submitRequest(String imageUrl, LoadCallback listener, RequestFactory factory) {
        checkMainThread();
        String key = factory.cacheKey();
        ImageContainer imageContainer = new ImageContainer(imageUrl, key, listener);
        Bitmap bitmap = memoryCache.lookup(key);
        if (bitmap != null) {
            imageContainer.deliverBitmap(bitmap);
        } else {
            imageContainer.deliverEmpty();
            PendingBatch batch = inFlightRequests.get(key);
            if (batch != null) {
                batch.addWaiter(imageContainer);
            } else {
                // The request is created before pendingRequests is checked. When a pending batch
                // already exists, it is dropped without being started.
                ImageRequest request = factory.createRequest(new DeliverListener(this, key));
                if (batchingEnabled) {
                    batch = pendingRequests.get(key);
                    if (batch != null) {
                        batch.addWaiter(imageContainer);
                    } else {
                        batch = new PendingBatch(request, imageContainer);
                        pendingRequests.put(key, batch);
                    }
                } else {
                    request.start();
                    inFlightRequests.put(key, new PendingBatch(request, imageContainer));
                }
            }
        }
        return imageContainer;
    }

    /**
     * Only the main thread touches the batch maps: other threads repost here, and while batching
     * is on, delivery is retried after 200 ms. Null bitmaps are not cached but are still
     * delivered, so the waiters finish.
     */
    void deliverBitmap(String key, Bitmap bitmap) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new DeliverTask(this, key, bitmap));
        } else if (batchingEnabled) {
            handler.postDelayed(new DelayedDeliverTask(this, key, bitmap), 200);
        } else {
            if (bitmap != null) {
                ListenerDispatcher.dispatch(memoryCache, key, bitmap);
            }
            // Once the batch leaves inFlightRequests, a later load of the key starts a new request
            // if the cache has no bitmap.
            PendingBatch batch = inFlightRequests.remove(key);
            if (batch != null) {
                batch.bitmap = bitmap;
                scheduleDelivery(key, batch);
            }
        }
    }

    /**
     * One request plus every container waiting on its key. The bitmap is set when the result
     * arrives.
     */
    static class PendingBatch {
        final LinkedList<ImageContainer> waiters;
        Bitmap bitmap;
        private final ImageRequest request;

        public PendingBatch(ImageRequest request, ImageContainer container) {
            this.request = request;
            waiters = new LinkedList<ImageContainer>();
            waiters.add(container);
        }

        public void addWaiter(ImageContainer imageContainer) {
            waiters.add(imageContainer);
        }

        /**
         * Returns true when the last waiter leaves. The request is cancelled then, and the caller
         * drops the map entry.
         */
        public boolean removeWaiter(ImageContainer imageContainer) {
            boolean empty = false;
            waiters.remove(imageContainer);
            if (waiters.isEmpty()) {
                request.cancel();
                empty = true;
            }
            return empty;
        }
    }

    /**
     * A cancellable image load that reports its result to a listener.
     */
    abstract class ImageRequest {
        // Outer loader, used by the background load tasks.
        final ImageLoader loader = ImageLoader.this;
        protected final int width;
        protected final int height;
        protected final ResultListener listener;

        ImageRequest(ResultListener listener, int width, int height) {
            this.width = width;
            this.height = height;
            this.listener = listener;
        }

        /**
         * Called once per batch, on the main thread, either at submit or when batching is
         * disabled.
         */
        abstract void start();

        abstract void cancel();
    }

    interface ResultListener {
        void onResult(Bitmap bitmap);
    }

    /**
     * This class is used as a handle of the image request. It has some get methods to help access request metadata.
     */
    public class ImageContainer {
        private final LoadCallback listener;
        private final AtomicBoolean delivered = new AtomicBoolean(false);
        private final AtomicBoolean cancelled = new AtomicBoolean(false);
        private final String requestUrl;
        private final String cacheKey;
        private Bitmap bitmap;

        ImageContainer(String requestUrl, String cacheKey, LoadCallback listener) {
            this.requestUrl = requestUrl;
            this.cacheKey = cacheKey;
            this.listener = listener;
        }

        /**
         * Calls the listener with isImmediate false, then sets delivered and notifies its monitor
         * so that a thread waiting on it wakes.
         */
        public void deliverBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            if (listener != null) {
                listener.onLoaded(bitmap, false);
            }
            synchronized (this.delivered) {
                this.delivered.set(true);
                this.delivered.notifyAll();
            }
        }

        /**
         * Tells the listener that loading is pending: a null bitmap with isImmediate true.
         */
        public void deliverEmpty() {
            if (listener != null) {
                listener.onLoaded(null, true);
            }
        }

        /**
         * Returns the request URL that this object is associated with.
         */
        public String getRequestUrl() {
            return this.requestUrl;
        }

        public boolean isCancelled() {
            return cancelled.get();
        }

        /**
         * A container is added to only one batch, and the maps are searched in request order.
         * Cancelling twice does nothing. A container still in a delivery batch is also skipped
         * there by its flag.
         */
        public void cancel() {
            if (!cancelled.get()) {
                PendingBatch batch = pendingRequests.get(cacheKey);
                if (batch != null) {
                    boolean canceled = batch.removeWaiter(this);
                    if (canceled) {
                        pendingRequests.remove(cacheKey);
                    }
                } else {
                    batch = inFlightRequests.get(cacheKey);
                    if (batch != null) {
                        boolean canceled = batch.removeWaiter(this);
                        if (canceled) {
                            inFlightRequests.remove(cacheKey);
                        }
                    } else {
                        batch = deliveryBatches.get(cacheKey);
                        if (batch != null) {
                            batch.removeWaiter(this);
                            if (batch.waiters.size() == 0) {
                                deliveryBatches.remove(cacheKey);
                            }
                        }
                    }
                }
                cancelled.set(true);
            }
        }

    }


    /**
     * The size is part of the key, so one url at two sizes is cached and batched separately, e.g.
     * ("a.png", 100, 50) gives "#W100#H50a.png".
     */
    static String buildCacheKey(String url, int maxWidth, int maxHeight) {
        return "#W" + maxWidth + "#H" + maxHeight + url;
    }

    class SizedRequest extends ImageRequest {
        final String key;
        private FutureTask task;

        SizedRequest(String key, int width, int height, ResultListener listener) {
            super(listener, width, height);
            this.key = key;
        }

        @Override void start() {
            task = new FutureTask<Void>(new SizedLoadTask(this));
            requestQueue.execute(task);
        }

        /**
         * Cancels the future, interrupting a running load, and removes it from the executor queue.
         * Nothing happens before start.
         */
        @Override void cancel() {
            if (task != null) {
                task.cancel(true);
                requestQueue.cancel(task, true);
            }
        }
    }

    class VolleyRequest extends ImageRequest {
        private final String key;
        private com.android.volley.toolbox.ImageLoader.ImageContainer volleyRequest;

        VolleyRequest(String key, int width, int height, ResultListener listener) {
            super(listener, width, height);
            this.key = key;
        }

        /**
         * Here the key is the url, not the cache key. Volley reports back through
         * VolleyResponseListener.
         */
        @Override void start() {
            VolleyResponseListener l = new VolleyResponseListener(this);
            volleyRequest = volleyLoader.get(key, l, width, height);
        }

        @Override void cancel() {
            if (volleyRequest != null) {
                volleyRequest.cancelRequest();
            }
        }
    }

    class ApkIconRequest extends ImageRequest {
        final String key;
        private FutureTask task;

        ApkIconRequest(String key, ResultListener listener) {
            super(listener, 0, 0);
            this.key = key;
        }

        @Override void start() {
            task = new FutureTask<Void>(new ApkIconLoadTask(this));
            requestQueue.execute(task);
        }

        @Override void cancel() {
            if (task != null) {
                task.cancel(true);
                requestQueue.cancel(task, true);
            }
        }
    }

    class VideoThumbnailRequest extends ImageRequest {
        final String key;
        private FutureTask task;

        VideoThumbnailRequest(String key, ResultListener listener) {
            super(listener, 0, 0);
            this.key = key;
        }

        @Override void start() {
            task = new FutureTask<Void>(new VideoThumbnailLoadTask(this));
            requestQueue.execute(task);
        }

        @Override void cancel() {
            if (task != null) {
                task.cancel(true);
                requestQueue.cancel(task, true);
            }
        }
    }

    class AppIconRequest extends ImageRequest {
        final String key;
        private FutureTask task;

        AppIconRequest(String key, ResultListener listener) {
            super(listener, 0, 0);
            this.key = key;
        }

        @Override void start() {
            task = new FutureTask<Void>(new AppIconLoadTask(this));
            requestQueue.execute(task);
        }

        @Override void cancel() {
            if (task != null) {
                task.cancel(true);
                requestQueue.cancel(task, true);
            }
        }
    }

    /**
     * Only the first batch in a window posts the runnable. Later batches join deliveryBatches and
     * go out with it, 100 ms after the first.
     */
    private void scheduleDelivery(String key, PendingBatch batch) {
        deliveryBatches.put(key, batch);
        if (deliveryRunnable == null) {
            deliveryRunnable = new BatchDeliveryRunnable(this);
            handler.postDelayed(deliveryRunnable, 100);
        }
    }
}
