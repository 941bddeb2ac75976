/*
 * On confirmation, records that the page must close and that the user was put on the block list,
 * then dismisses the page. Both flags are set before setDismissed runs.
 */
package com.dorratec.profile;

import com.dorratec.utils.ActionCallback;

class ProfileEditConfirmCallback implements ActionCallback {
	final ProfileActivity activity;
	
	ProfileEditConfirmCallback(ProfileActivity outer) {
		activity = outer;
	}

	@Override
	public void onAction() {
        activity.mNeedClosePage = true;
        activity.mHasAddToBlackList = true;
        activity.setDismissed(true);
	}

}
