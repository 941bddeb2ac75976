package com.dorratec.utils;

import java.io.File;

/**
 * Carries the saved cache file, which is null when saving failed.
 */
class FileResultSupplier extends com.facebook.c.a_2 {

	final BitmapCacheFetcher owner;
	final File file;

	FileResultSupplier(BitmapCacheFetcher owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	public Object g() {
		return getFile();
	}

	public synchronized File getFile() {
		return file;
	}
}
