package com.fenterel.image;

class ApkIconRequestFactory implements ImageLoader.RequestFactory {
    final ImageLoader loader;
    final String url;

    ApkIconRequestFactory(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    /**
     * Each call makes a new request bound to this loader and url.
     */
    @Override
    public ImageLoader.ImageRequest createRequest(ImageLoader.ResultListener listener) {
        return loader.new ApkIconRequest(url, listener);
    }

    /**
     * The cache key is the url unchanged.
     */
    @Override
    public String cacheKey() {
        return url;
    }
}
