/*
 * Background thread that loads the user's moments through loadItems and posts them to the view.
 * Unless silent, it then fetches a fresh list, whose result ProfileDataCallback posts again, so
 * the view can update twice.
 */
package com.dorratec.profile;

import com.dorratec.main.PageRequestManager;
import com.dorratec.moment.MomentsDataManager;
import com.lorlerex.common.MainHandler;

class ProfileLoadThread extends Thread {
	final ProfileActivity activity;
	final boolean         silent;
	
	ProfileLoadThread(ProfileActivity outer, boolean silent) {
		activity = outer;
		this.silent = silent;
	}

	@Override
	public void run() {
		activity.recentMoments = MomentsDataManager.getInstance().loadItems(activity.mUin + "");
        // This thread is off the main thread, so the view update is posted rather than done here.
        MainHandler.post(new ProfileLoadRunnable(this));
		if (!silent) {
		    PageRequestManager.getInstance().addRequest(activity.pageId,
		            MomentsDataManager.getInstance().fetchMomentList(activity.mUin, new ProfileDataCallback(this)));
		}
	}
}
