/*
 * Main-thread step that shows the activity's recentMoments as they stand when it runs, not when it
 * was posted.
 */
package com.dorratec.profile;

class ProfileDataRunnable implements Runnable {
	final ProfileDataCallback callback;
	
	ProfileDataRunnable(ProfileDataCallback outer) {
		callback = outer;
	}

	@Override
	public void run() {
		callback.task.activity.mProfileView.getProfileInfoView().setMoments(callback.task.activity.recentMoments);
	}
}
