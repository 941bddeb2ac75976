/*
 * Applies a profile edit on the executor. Under profileLock it makes the given profile current,
 * stores it, bumps the submit version and queues the submit. After the lock is released it posts a
 * change event, rewrites the head slots when extras were requested, and starts the next pending
 * upload.
 */
package com.dorratec.profile;

import com.lorlerex.common.FileUtils;
import com.lorlerex.common.ValueUtils;

import java.util.ArrayList;

class ProfileUpdateTask implements Runnable {
	final ProfileManager manager;
	final Profile profile;
	final boolean updateExtras;
	final String secondHeadUrl;
	final ArrayList thirdHeadUrls;
	ProfileUpdateTask( ProfileManager manager, Profile nProfile,boolean extra,String ideal, ArrayList extraIds){
		this.manager = manager;
		this.profile = nProfile;
		this.updateExtras = extra;
		this.secondHeadUrl = ideal;
		this.thirdHeadUrls = extraIds;
	}
	@Override
	public void run() {
		this.manager.profileLock.writeLock().lock();
		try {
			this.manager.profile = this.profile;
			if(this.updateExtras) {
				// The second URL is copied only when it fails FileUtils.isNotEmpty; the braced
				// block below runs on every extras update, not just under this if.
				if(FileUtils.isNotEmpty(this.secondHeadUrl) == false)
					this.manager.profile.secondHeadUrl = secondHeadUrl;
				{
					boolean hasLocal = false;
					int sizeExtras = ValueUtils.sizeOf(thirdHeadUrls);
					for( int i = 0; i < sizeExtras; i++){
					    String localPath = (String)thirdHeadUrls.get(i);
						if(FileUtils.isNotEmpty( localPath)){
							hasLocal = true;
							break;
						}
					}
					// The profile's third list is replaced only when no entry passes
					// FileUtils.isNotEmpty; such entries are left to updateHeads and the uploads.
					if(!hasLocal){
						this.manager.profile.thirdHeadUrls = thirdHeadUrls;
					}						
				}
			}
			this.manager.storeProfileData(this.manager.profile);
			this.manager.incrementVersionCode();
			this.manager.submitHeadRequest( this.manager.profile, this.manager.getSubmitVersion());
		} finally {
			this.manager.profileLock.writeLock().unlock();
		}
		this.manager.postProfileChanged();
		if( this.updateExtras) {
			this.manager.updateHeads(secondHeadUrl,thirdHeadUrls);
		}		
		this.manager.uploadPendingHead();
	}
}
