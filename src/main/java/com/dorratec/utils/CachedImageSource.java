package com.dorratec.utils;

import java.util.concurrent.Executor;

/**
 * An already-finished data source for a cached url. g() re-queries the cache on every call. The
 * other overrides return fixed values, and subscribing does nothing.
 */
final class CachedImageSource implements com.facebook.c.g<Boolean> {
    final String url;

    CachedImageSource(String url) {
        this.url = url;
    }

    @Override
    public Boolean g() {
        return isCached();
    }

    public Boolean isCached() {
        return ImageLoader.isImageCached(this.url);
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public Throwable d() {
        return null;
    }

    @Override
    public float e() {
        return 0.0f;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public void a(com.facebook.c.j<Boolean> subscriber, Executor executor) {
    }
}
