/*
 * Closes the share activity after a successful share; SocialShareActivity.onSuccess posts it to
 * the main handler.
 */
package com.dorratec.socialauth;

class FinishOnSuccessRunnable implements Runnable {

	final SocialShareActivity activity;

	FinishOnSuccessRunnable(SocialShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}

}
