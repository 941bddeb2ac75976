package com.dorratec.utils;

import java.util.concurrent.Executor;

/**
 * An already-finished data source for a cached url. getResult() re-queries the cache on every
 * call. The other overrides return fixed values, and subscribing does nothing.
 */
final class CachedImageSource implements com.facebook.datasource.DataSource<Boolean> {
    final String url;

    CachedImageSource(String url) {
        this.url = url;
    }

    @Override
    public Boolean getResult() {
        return isCached();
    }

    public Boolean isCached() {
        return ImageLoader.isImageCached(this.url);
    }

    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public Throwable getFailureCause() {
        return null;
    }

    @Override
    public float getProgress() {
        return 0.0f;
    }

    @Override
    public boolean hasResult() {
        return false;
    }

    @Override
    public boolean hasMultipleResults() {
        return false;
    }

    @Override
    public boolean hasFailed() {
        return false;
    }

    @Override
    public boolean close() {
        return false;
    }

    @Override
    public void subscribe(com.facebook.datasource.DataSubscriber<Boolean> subscriber, Executor executor) {
    }
}
