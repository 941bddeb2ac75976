/*
 * Main-thread step that shows the moments ProfileLoadThread loaded before any network fetch.
 */
package com.dorratec.profile;

class ProfileLoadRunnable implements Runnable {
	final ProfileLoadThread task;
	
	ProfileLoadRunnable(ProfileLoadThread outer) {
		task = outer;
	}

	@Override
	public void run() {
        task.activity.mProfileView.getProfileInfoView().setMoments(task.activity.recentMoments);
	}
}
