/*
 * On a successful moment-list fetch, stores the list on the activity and posts a view refresh to
 * the main thread. A failed fetch leaves the earlier moments shown.
 */
package com.dorratec.profile;

import java.util.List;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.moment.MomentListListener;
import com.lorlerex.common.MainHandler;

class ProfileDataCallback implements MomentListListener {
	final ProfileLoadThread task;
	
	ProfileDataCallback(ProfileLoadThread outer) {
		task = outer;
	}

	@Override
	public void onListLoaded(List<MomentRecord> momentList, boolean isOk) {
		if (isOk) {
		    task.activity.recentMoments = momentList;
	        MainHandler.post(new ProfileDataRunnable(this));
		}
	}
}
