package com.fenterel.image;

class FileRequestFactory implements ImageLoader.RequestFactory {
    final ImageLoader loader;
    final String url;

    FileRequestFactory(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public ImageLoader.ImageRequest createRequest(ImageLoader.ResultListener listener) {
        return loader.new FileRequest(url, listener);
    }

    @Override
    public String cacheKey() {
        return url;
    }
}
