/*
 * Handles the photo-verification tap for VerifyMainActivity. Every tap is logged, then the profile
 * flag bits are resolved to a status, and only some states open VerifyAvatarActivity.
 */
package com.dorratec.verify;

import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.profile.ProfileManager;
import com.analytics.event.EventTracker;

class VerifyMainPhotoListener implements VerifyMainListener {
	final VerifyMainActivity activity;
	
	VerifyMainPhotoListener(VerifyMainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onVerifyPhotoClick() {
		EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity()
				, "EventID_Verify_VerifyPhoto_Click");
		// Only not verified (0) and failed (5) states can start a new verification
		switch (VerifyStatusManager.resolveStatus(ProfileManager.getInstance().getProfile().flagBits, true)) {
		// Both cases pass the same arguments; pending, verified and any other status do nothing
		// beyond the logged event.
		case 0:
			VerifyAvatarActivity.start(activity, false, activity.getPageId2());
			break;
		case 5:
			VerifyAvatarActivity.start(activity, false, activity.getPageId2());
			break;
		}
	}
	
}
