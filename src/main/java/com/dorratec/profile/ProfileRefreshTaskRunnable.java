/*
 * Applies to the activity the profile that ProfileManager holds at the time this runs.
 */
package com.dorratec.profile;

class ProfileRefreshTaskRunnable implements Runnable {
	final ProfileActivity activity;
	
	ProfileRefreshTaskRunnable(ProfileActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		Profile profile = ProfileManager.getInstance().getProfile();
		activity.applyProfile(profile);
	}
}
