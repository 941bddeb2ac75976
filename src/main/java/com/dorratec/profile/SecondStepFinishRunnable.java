/*
 * Deferred task posted by SecondStepCallback.onShow that finishes the activity.
 */
package com.dorratec.profile;

class SecondStepFinishRunnable implements Runnable {
	SecondStepFinishRunnable(SecondStepCallback callback) { outer = callback; }
	
	@Override
	public void run() {
		outer.activity.finish();
	}

	final SecondStepCallback	outer;
}
