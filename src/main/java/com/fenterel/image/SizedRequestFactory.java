package com.fenterel.image;

class SizedRequestFactory implements ImageLoader.RequestFactory {
    final ImageLoader loader;
    final String url;
    final int width;
    final int height;

    SizedRequestFactory(ImageLoader loader, String url, int width, int height) {
        this.loader = loader;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /**
     * The request gets the plain path to load from. Only cacheKey adds the size, so the two must
     * not be swapped.
     */
    @Override
    public ImageLoader.ImageRequest createRequest(ImageLoader.ResultListener listener) {
        return loader.new SizedRequest(url, width, height, listener);
    }

    /**
     * Same key format as VolleyRequestFactory for the same path and size.
     */
    @Override
    public String cacheKey() {
        return ImageLoader.buildCacheKey(url, width, height);
    }
}
