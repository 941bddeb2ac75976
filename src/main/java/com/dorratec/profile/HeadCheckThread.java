/*
 * Runs on its own thread to turn head URLs that ValueUtils.isFacebookUrl accepts into local files,
 * which are then submitted and uploaded as new heads. It first prefetches the second head, whose
 * callbacks record its local path and then call checkThirdHeads. checkThirdHeads fetches each
 * accepted third head, and ThirdHeadCallback.tryFinishSubmit submits once no slot in
 * thirdHeadLocalPaths is null. The fields are shared with those callbacks, which may run on other
 * threads.
 */
package com.dorratec.profile;

import android.text.TextUtils;

import com.dorratec.utils.ImageLoader;
import com.lorlerex.common.ValueUtils;

import java.util.ArrayList;
import java.util.List;

class HeadCheckThread extends Thread {
	
	final ProfileManager manager;
	String secondHeadUrl = null;
	List<String> thirdHeadUrls = null; 
	String secondHeadLocalPath = null;
	List<String> thirdHeadLocalPaths = null;
	boolean finished = false;
	
	public HeadCheckThread(ProfileManager manager, String secondHeadUrl,List thirdHeadUrls) {
		this.manager = manager;
		setName("checkFBHeadThread");
		this.secondHeadUrl = secondHeadUrl;
		this.thirdHeadUrls = thirdHeadUrls;
		int sizeUrls = ValueUtils.sizeOf(this.thirdHeadUrls);
		// Slots start null, which means unchecked; a path or an empty string marks a slot as done,
		// so this list must be as long as thirdHeadUrls.
		thirdHeadLocalPaths = new ArrayList<String>();
		for( int i = 0; i < sizeUrls; i++) {
			thirdHeadLocalPaths.add(null);
		}
	}

	@Override
	public void run() {
		startCheck();
	}

	private void startCheck() {
		if((!TextUtils.isEmpty(this.secondHeadUrl)) && (ValueUtils.isFacebookUrl(this.secondHeadUrl))) {
			ImageLoader.prefetchImageWithListener(ValueUtils.toUri(secondHeadUrl), new HeadCheckCallback( this));
		} else {
			checkThirdHeads();
		}
	}
		
	
	final void checkThirdHeads() {		
		boolean fetching = false;
		if( ValueUtils.isNotEmpty(this.thirdHeadUrls)) {
			int sizeHeads = thirdHeadUrls.size();
			// pre flag empty if not facebook url
			for( int i = 0; i < sizeHeads; i++) {
				String url = thirdHeadUrls.get( i);
				if(ValueUtils.isFacebookUrl(url) == false) {
					this.thirdHeadLocalPaths.set(i, "");
				}
			}
			
			// check heads
			for( int i = 0; i < sizeHeads; i++) {
				String url = this.thirdHeadUrls.get(i);
				if(ValueUtils.isFacebookUrl(url)) {
					fetching = true;
					// Each callback carries its slot index so that its result lands in the
					// matching thirdHeadLocalPaths entry.
					ImageLoader.prefetchImageWithListener(ValueUtils.toUri(url), new ThirdHeadCallback( this, i, url));
				}
			}
		}
		// With no third head to fetch, no callback would submit the second head's local path.
		if( !fetching && this.secondHeadLocalPath != null) {
			new ThirdHeadCallback( this, -1, null).tryFinishSubmit();
		}
	}	
}
