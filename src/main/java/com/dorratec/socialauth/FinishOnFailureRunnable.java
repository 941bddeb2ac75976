/*
 * Closes the share activity after a failed share; SocialShareActivity.onFailure posts it to the
 * main handler.
 */
package com.dorratec.socialauth;

class FinishOnFailureRunnable implements Runnable {

	final SocialShareActivity activity;

	FinishOnFailureRunnable(SocialShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
	
}
