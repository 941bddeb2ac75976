/*
 * Task that asks the verify main page's view to redraw its verify state.
 */
package com.dorratec.verify;

class RefreshMainViewRunnable implements Runnable {
	final VerifyMainActivity activity;

	RefreshMainViewRunnable(VerifyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.view.refreshVerifyState();
	}
}
