/*
 * Completes one head upload started by ProfileManager.uploadPendingHead. On success it caches the
 * mapping from local file to URL, swaps each matching submitting path for the returned URL, and
 * starts the next pending upload. When no further upload is started, it copies the stored second
 * and third head URLs into the profile and saves it. On error it drops the path from the pending
 * set and tries the next upload.
 */
package com.dorratec.profile;

import android.text.TextUtils;

import com.dorratec.main.UploadedImageCache;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.ImageCallback;

import java.util.ArrayList;
import java.util.List;

class HeadUploadCallback implements ImageCallback{
	final ProfileManager manager;
	private String url;
	public HeadUploadCallback(ProfileManager manager,String url) {
		this.manager = manager;
		this.url = url;
	}

	@Override
	public void onProgress(int code, int total, int completed) {
		
	}

	@Override
	public void onSuccess(int code, String result) {

		boolean hasMore = false;
		String otherHead = null;
		UploadedImageCache.getInstance().putLocalFile(result, this.url);
		ArrayList<String> otherThirdHeads = new ArrayList<String>();

		this.manager.headLock.writeLock().lock();
		try {
			this.manager.pendingHeadUploads.remove(this.url);			

			// update upload
			String submitSecondPath = this.manager.getSubmittingHeadPath();
			if(this.url.equals(submitSecondPath)) {
				this.manager.setSubmittingHeadPath(null);
				this.manager.setSecondHeadUrl(result);
			}
			// One file can fill several slots, so every one of the five third-head slots holding
			// this path receives the returned URL.
			for( int i = 0; i <= 4; i++) {
				String submitThirdHead = this.manager.getSubmittingThirdHeadPath(i);
				if(this.url.equals(submitThirdHead)) {
					this.manager.setSubmittingThirdHeadPath(null,i);
					this.manager.setThirdHeadUrl(result,i);
				}
			}			
			// check next upload
			hasMore = this.manager.uploadPendingHead();
			// check other heard url
			if( hasMore == false) {
				otherHead = this.manager.getSecondHeadUrl();
				for( int i = 0; i <= 4; i++) {
					otherThirdHeads.add(this.manager.getThirdHeadUrl(i));
				}
			}
		} finally {
			this.manager.headLock.writeLock().unlock();
		}
		
		// profileLock is taken only after headLock has been released, so the two locks are never
		// held together in this method.
		if( hasMore == false) {
			this.manager.profileLock.writeLock().lock();
			try {
				if( TextUtils.isEmpty(otherHead) == false) {
					this.manager.profile.secondHeadUrl = otherHead;
				}
				// Empty slots are dropped, so the profile list is compacted: slots [u0, null, u2,
				// null, null] become [u0, u2].
				List<String> validThirds = new ArrayList<String>();
				int sizeOtherThirds = ValueUtils.sizeOf(otherThirdHeads);
				for( int i = 0; i < sizeOtherThirds; i++) {
					if( TextUtils.isEmpty(otherThirdHeads.get(i)) == false) {
						validThirds.add(otherThirdHeads.get(i));
					}
				}
				this.manager.profile.thirdHeadUrls = (ArrayList<String>) validThirds;
				this.manager.saveProfile( this.manager.profile);
			} finally {
				this.manager.profileLock.writeLock().unlock();
			}
		}		
	}

	@Override
	public void onError(int code, int errorCode) {
		this.manager.headLock.writeLock().lock();
		try {
			this.manager.pendingHeadUploads.remove(this.url);
		} finally {
			this.manager.headLock.writeLock().unlock();
		}		
		this.manager.uploadPendingHead();
	}
}
