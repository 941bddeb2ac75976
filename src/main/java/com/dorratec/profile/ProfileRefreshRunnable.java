/*
 * Reapplies to the activity whatever profile ProfileManager holds when this runnable runs.
 */
package com.dorratec.profile;

class ProfileRefreshRunnable implements Runnable {
	final ProfileActivity activity;
	
	ProfileRefreshRunnable(ProfileActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		Profile profile = ProfileManager.getInstance().getProfile();
		activity.applyProfile(profile);
	}
}
