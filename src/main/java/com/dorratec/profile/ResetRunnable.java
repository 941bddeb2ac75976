/*
 * Deferred task posted by ResetClickListener that clears the activity's content.
 */
package com.dorratec.profile;

class ResetRunnable implements Runnable {
	ResetRunnable(ResetClickListener listener) { outer = listener; }
	
	@Override
	public void run() {
		outer.activity.clearContent();
	}
	
	final ResetClickListener	outer;
}
