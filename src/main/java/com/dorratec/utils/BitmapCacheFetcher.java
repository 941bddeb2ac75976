package com.dorratec.utils;

import android.graphics.Bitmap;

import com.lorlerex.common.FileUtils;

import java.io.File;

/**
 * Turns a fetched bitmap into a cache file and reports it to the listener. When the listener is
 * null, nothing is reported.
 */
final class BitmapCacheFetcher extends com.facebook.c.f<com.facebook.common.i.a_2<com.facebook.imagepipeline.h.c_2>> {
	final String cacheKey;

	final com.facebook.c.j listener;

	BitmapCacheFetcher(String cacheKey, com.facebook.c.j listener) {
		this.cacheKey = cacheKey;
		this.listener = listener;
	}

	// Saves the fetched bitmap to a cache file named after the key's hash and hands the file (or null) on
	@Override
	protected void e(com.facebook.c.g<com.facebook.common.i.a_2<com.facebook.imagepipeline.h.c_2>> dataSource) {
		boolean cacheFileCreated;

		// The file name is the key's hash, so keys with equal hashes share one file: "Aa" and "BB"
		// both give 2112. cacheKey must not be null.
		File file = FileUtils.getCacheFile(true, String.valueOf(cacheKey.hashCode()), false);
		// The old file is removed first, so a failed save never leaves a stale image behind.
		if (file.exists()) {
			file.delete();
		}

		Bitmap bitmap = ImageLoader.getBitmapFromResult(dataSource);
		cacheFileCreated = bitmap != null && FileUtils.saveBitmap(bitmap, file);
		// A missing bitmap or a failed save is reported as a null file.
		if (!cacheFileCreated) {
			file = null;
		}
		if (listener != null) {
			listener.a_(new FileResultSupplier(this, file));
		}
	}

	@Override
	protected void f(com.facebook.c.g<com.facebook.common.i.a_2<com.facebook.imagepipeline.h.c_2>> dataSource) {
		if (listener != null) {
			listener.a_(new NullFileResultSupplier(this));
		}
	}
}
