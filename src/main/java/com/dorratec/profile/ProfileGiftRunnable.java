/*
 * Refreshes the profile info with the received gift count and the user's gifts, sorted as
 * GiftDataManager loads them. It then ends the activity's loading state.
 */
package com.dorratec.profile;

import com.dorratec.gift.GiftDataManager;

class ProfileGiftRunnable implements Runnable {
	final ProfileActivity activity;
	
	ProfileGiftRunnable(ProfileActivity outer) {
		activity = outer;
	}
	
	@Override
	public void run() {
        activity.mProfileView.updateInfo(
            activity.getReceivedGiftCount(), 
            GiftDataManager.getInstance().loadSortedMessages(String.valueOf(activity.mUin)),
            null
        );
        activity.onLoadingChanged(false);
	}
}
