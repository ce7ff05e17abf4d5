package com.fenterel.image;

class VideoThumbnailRequestFactory implements ImageLoader.RequestFactory {
    final ImageLoader loader;
    final String url;

    VideoThumbnailRequestFactory(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    /**
     * Each call makes a new request bound to this loader and url.
     */
    @Override
    public ImageLoader.ImageRequest createRequest(ImageLoader.ResultListener listener) {
        return loader.new VideoThumbnailRequest(url, listener);
    }

    /**
     * The cache key is the url unchanged.
     */
    @Override
    public String cacheKey() {
        return url;
    }
}
