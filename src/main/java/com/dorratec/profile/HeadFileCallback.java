/*
 * Receives the downloaded file for the second head. A non-null file's absolute path becomes the
 * thread's secondHeadLocalPath, and in every case the third-head check then continues.
 */
package com.dorratec.profile;

import java.io.File;

class HeadFileCallback extends com.facebook.datasource.BaseDataSubscriber<File> {
	
	final HeadCheckCallback parent;
	HeadFileCallback( HeadCheckCallback parent) {
		this.parent = parent;
	}

	@Override
	protected void onNewResultImpl(com.facebook.datasource.DataSource<File> dataSource) {
		if( dataSource.getResult() != null) {
			this.parent.checkThread.secondHeadLocalPath = dataSource.getResult().getAbsolutePath();
		}
		this.parent.checkThread.checkThirdHeads();
	}

	@Override
	protected void onFailureImpl(com.facebook.datasource.DataSource<File> data) {
		this.parent.checkThread.checkThirdHeads();
	}
}
