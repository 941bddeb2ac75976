/*
 * Deferred task posted by FirstStepCallback.onShow that finishes the activity.
 */
package com.dorratec.profile;

class FirstStepFinishRunnable implements Runnable {
	FirstStepFinishRunnable(FirstStepCallback callback) { outer = callback; }

	@Override
	public void run() {
		outer.activity.finish();
	}
	
	final FirstStepCallback	outer;
}
