/*
 * Deferred task posted by ExitConfirmClickListener that finishes the owning activity.
 */
package com.dorratec.profile;

class ExitConfirmRunnable implements Runnable {
	ExitConfirmRunnable(ExitConfirmClickListener listener) { outer = listener; }
	
	@Override
	public void run() {
		outer.activity.finish();
	}

	final ExitConfirmClickListener	outer;
}
