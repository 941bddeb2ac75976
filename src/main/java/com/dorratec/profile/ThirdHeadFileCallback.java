/*
 * Records the downloaded file for one third head slot, storing its absolute path on success or an
 * empty string when the result is null, then asks the parent to try finishing the submit.
 */
package com.dorratec.profile;

import java.io.File;

class ThirdHeadFileCallback extends com.facebook.datasource.BaseDataSubscriber<File> {
	
	final ThirdHeadCallback parent;
	ThirdHeadFileCallback( ThirdHeadCallback parent) {
		this.parent = parent;
	}	

	@Override
	protected void onNewResultImpl(com.facebook.datasource.DataSource<File> dataSource) {
		if( dataSource.getResult() != null) {
			this.parent.checkThread.thirdHeadLocalPaths.set( this.parent.index, dataSource.getResult().getAbsolutePath());
		} else {
			this.parent.checkThread.thirdHeadLocalPaths.set( this.parent.index, "");
		}
		this.parent.tryFinishSubmit();
	}

	@Override
	protected void onFailureImpl(com.facebook.datasource.DataSource<File> data) {
		// A failed fetch also marks the slot checked, so the wait can end.
		this.parent.checkThread.thirdHeadLocalPaths.set( this.parent.index, "");
		this.parent.tryFinishSubmit();
	}		
}
