/*
 * Tracks the prefetch of one third head URL for HeadCheckThread and, once every slot has been
 * checked, submits the collected heads. A successful prefetch downloads the file through
 * ThirdHeadFileCallback, and a failure marks the slot with an empty string. Every slot's callback
 * ends in tryFinishSubmit.
 */
package com.dorratec.profile;

import android.text.TextUtils;

import com.dorratec.utils.ImageLoader;
import com.lorlerex.common.ValueUtils;

import java.util.List;

class ThirdHeadCallback extends com.facebook.datasource.BaseDataSubscriber<Void> {
	
	final HeadCheckThread checkThread;
	/**
	 * The slot in thirdHeadLocalPaths; checkThirdHeads passes -1 for an instance made only to call
	 * tryFinishSubmit.
	 */
	int index = 0;
	private String url = null;
	
	public ThirdHeadCallback(HeadCheckThread checkThread, int index, String url) {
		this.checkThread = checkThread;
		this.index = index;
		this.url = url;
	}

	@Override
	protected void onNewResultImpl(com.facebook.datasource.DataSource<Void> dataSource) {
		ImageLoader.downloadImageFile(this.url, new ThirdHeadFileCallback( this));
	}
	@Override
	protected void onFailureImpl(com.facebook.datasource.DataSource<Void> dataSource) {
		this.checkThread.thirdHeadLocalPaths.set(index, "");
		this.tryFinishSubmit();
	}
	
	/**
	 * Maps a head URL to the file downloaded for it: the second head is matched by equality and a
	 * third head by its first position in thirdHeadUrls. Returns null or an empty string when no
	 * file was obtained.
	 */
	private String findHeadPath( String headUrl) {
		String localPath = null;
		if((TextUtils.isEmpty(this.checkThread.secondHeadUrl) == false) && (this.checkThread.secondHeadUrl.equals(headUrl))) {
			localPath = this.checkThread.secondHeadLocalPath;
		} else {
			int iHeadIndex = this.checkThread.thirdHeadUrls.indexOf(headUrl);
			if( iHeadIndex >= 0) {
				localPath = this.checkThread.thirdHeadLocalPaths.get(iHeadIndex);
			}
		}
		return localPath;
	}

	/**
	 * Returns early while any slot is still null, or once finished has been set.
	 */
	final synchronized void tryFinishSubmit() {

		if( this.checkThread.finished) {
			return;
		}

		int sizeLocalPaths = this.checkThread.thirdHeadLocalPaths.size();
		// wait all checked
		for( int i = 0; i < sizeLocalPaths; i++) {
			if( this.checkThread.thirdHeadLocalPaths.get(i) == null) {
				return;
			}
		}

		// submit
		String secondHead = null;
		List<String> thirdHeads = null;
		this.checkThread.manager.headLock.readLock().lock();
		try {
			// Each current head that has a downloaded file is swapped for its local path, so
			// updateHeads keeps it as a path to upload.
			secondHead = this.checkThread.manager.getSecondHead();
			String second = this.findHeadPath( secondHead);
			if( TextUtils.isEmpty(second) == false) { 
				secondHead = second;
			}
			
			thirdHeads = this.checkThread.manager.getThirdHeads();
			int sizeHeads = ValueUtils.sizeOf(thirdHeads);
			for( int i = 0; i < sizeHeads; i++) {
				String third = this.findHeadPath( thirdHeads.get(i));
				if( TextUtils.isEmpty(third) == false) {
					thirdHeads.set(i, third);
				}
			}
		} finally {
			this.checkThread.manager.headLock.readLock().unlock();
		}
		this.checkThread.manager.updateHeads( secondHead, thirdHeads);
		this.checkThread.manager.uploadPendingHead();
		
		// Clearing checking lets the next onSynced start a new head check.
		this.checkThread.manager.checking = false;
		this.checkThread.finished = true;
	}
}
