/*
 * Listens for the prefetch of the second head URL started by HeadCheckThread. On success it
 * downloads that image to a file through HeadFileCallback; on failure it goes straight on to the
 * third heads.
 */
package com.dorratec.profile;

import com.dorratec.utils.ImageLoader;

class HeadCheckCallback extends com.facebook.datasource.BaseDataSubscriber<Void> {

	final HeadCheckThread checkThread;

	HeadCheckCallback(HeadCheckThread checkThread) {
		this.checkThread = checkThread;
	}

	@Override
	protected void onNewResultImpl(com.facebook.datasource.DataSource<Void> dataSource) {
		ImageLoader.downloadImageFile(checkThread.secondHeadUrl, new HeadFileCallback( this));		
	}

	@Override
	protected void onFailureImpl(com.facebook.datasource.DataSource<Void> dataSource) {
		this.checkThread.checkThirdHeads();
	}

}
