package com.fenterel.image;

class BackgroundRequestFactory implements ImageLoader.RequestFactory {
    final ImageLoader loader;
    final String url;

    BackgroundRequestFactory(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public ImageLoader.ImageRequest createRequest(ImageLoader.ResultListener listener) {
        return loader.new BackgroundRequest(url, listener);
    }

    @Override
    public String cacheKey() {
        return url;
    }
}
