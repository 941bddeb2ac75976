/*
 * Data source handed to listeners when the image fetch fails; getResult and getFile always return
 * null.
 */
package com.dorratec.utils;

import java.io.File;

class NullFileResultSupplier extends com.facebook.datasource.AbstractDataSource {

	final BitmapCacheFetcher owner;

	NullFileResultSupplier(BitmapCacheFetcher owner) {
		this.owner = owner;
	}

	@Override
	public Object getResult() {
		return getFile();
	}

	public synchronized File getFile() {
		return null;
	}
}
