/*
 * Sets the activity's root view back to full opacity; ProfileExpandAnimListener posts it 50 ms
 * after making that view transparent.
 */
package com.dorratec.profile;

class ProfileAlphaRunnable implements Runnable {
	final ProfileExpandAnimListener animListener;
	
	ProfileAlphaRunnable(ProfileExpandAnimListener outer) {
		animListener = outer;
	}

	@Override
	public void run() {
		animListener.activity.rootView.setAlpha(1.0f);
	}
}
