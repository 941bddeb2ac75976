/*
 * Data source whose result is the cache file saved by BitmapCacheFetcher, or null when saving
 * failed.
 */
package com.dorratec.utils;

import java.io.File;

class FileResultSupplier extends com.facebook.datasource.AbstractDataSource {

	final BitmapCacheFetcher owner;
	final File file;

	FileResultSupplier(BitmapCacheFetcher owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	public Object getResult() {
		return getFile();
	}

	public synchronized File getFile() {
		return file;
	}
}
