/*
 * When user info arrives, builds a Profile from it and applies it to the activity. It then
 * requests the user's gift details and registers that request under the activity's page id with
 * PageRequestManager.
 */
package com.dorratec.profile;

import com.dorratec.friend.sync.UserInfoListener;
import com.dorratec.gift.GiftDataManager;
import com.dorratec.main.PageRequestManager;
import com.lorlerex.network.proto.SessionRecord;

class ProfileGiftCallback implements UserInfoListener {
	final ProfileActivity activity;
	
	ProfileGiftCallback(ProfileActivity outer) {
		activity = outer;
	}

	@Override
	public void onUserInfo(SessionRecord info) {
        Profile profile = new Profile(info);
        activity.applyProfile(profile);
        PageRequestManager.getInstance().addRequest(activity.pageId,
            GiftDataManager.getInstance().requestDetail(activity.mUin + "", 0));
	}
}
