/*
 * Main-thread step that gives the info view a gift list, with the received gift count read at the
 * moment it runs.
 */
package com.dorratec.profile;

import java.util.List;

class ProfileListRunnable implements Runnable {
	final ProfileActivity activity;
	final List            list;
	
	ProfileListRunnable(ProfileActivity outer, List list) {
		activity   = outer;
		this.list = list;
	}

	@Override
	public void run() {
    	activity.mProfileView.getProfileInfoView().setGifts(activity.getReceivedGiftCount(), list); 
	}
}
