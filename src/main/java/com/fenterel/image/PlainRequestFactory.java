package com.fenterel.image;

class PlainRequestFactory implements ImageLoader.RequestFactory {
    final ImageLoader loader;
    final String url;

    PlainRequestFactory(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public ImageLoader.ImageRequest createRequest(ImageLoader.ResultListener listener) {
        return loader.new DirectRequest(url, listener);
    }

    @Override
    public String cacheKey() {
        return url;
    }
}
