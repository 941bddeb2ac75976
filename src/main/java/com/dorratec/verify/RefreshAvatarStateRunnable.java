/*
 * Redraws the avatar page's verify-state UI, and finishes a forced verify page once the profile no
 * longer needs avatar verification.
 */
package com.dorratec.verify;

import com.dorratec.profile.ProfileManager;

class RefreshAvatarStateRunnable implements Runnable {
	final VerifyAvatarActivity activity;

	RefreshAvatarStateRunnable(VerifyAvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.createEnterListener();
		if (!ProfileManager.getInstance().getProfile().needsAvatarVerify() && activity.forceVerify) {
			activity.finish();
		}
	}
}
