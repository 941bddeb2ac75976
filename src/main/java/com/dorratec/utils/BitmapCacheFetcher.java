/*
 * Subscribes to an image pipeline fetch, writes the decoded bitmap to a cache file named after the
 * hash of cacheKey, and reports the outcome to an optional listener. Success and failure both end
 * in the listener's onNewResult. On success it passes a FileResultSupplier holding the saved file,
 * or null if nothing was saved. On failure it passes a NullFileResultSupplier whose result is
 * always null.
 */
package com.dorratec.utils;

import android.graphics.Bitmap;

import com.lorlerex.common.FileUtils;

import java.io.File;

final class BitmapCacheFetcher extends com.facebook.datasource.BaseDataSubscriber<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> {
	final String cacheKey;

	final com.facebook.datasource.DataSubscriber listener;

	BitmapCacheFetcher(String cacheKey, com.facebook.datasource.DataSubscriber listener) {
		this.cacheKey = cacheKey;
		this.listener = listener;
	}

	// Saves the fetched bitmap to a cache file named after the key's hash and hands the file (or null) on
	@Override
	protected void onNewResultImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
		boolean cacheFileCreated;

		// Any earlier file under the same hash name is deleted before saving, and keys with equal
		// hashCode values share one file.
		File file = FileUtils.getCacheFile(true, String.valueOf(cacheKey.hashCode()), false);
		if (file.exists()) {
			file.delete();
		}

		Bitmap bitmap = ImageLoader.getBitmapFromResult(dataSource);
		cacheFileCreated = bitmap != null && FileUtils.saveBitmap(bitmap, file);
		if (!cacheFileCreated) {
			file = null;
		}
		if (listener != null) {
			listener.onNewResult(new FileResultSupplier(this, file));
		}
	}

	@Override
	protected void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
		if (listener != null) {
			listener.onNewResult(new NullFileResultSupplier(this));
		}
	}
}
