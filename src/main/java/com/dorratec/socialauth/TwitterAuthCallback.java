/*
 * Ends the Twitter authorization step: passes the result to the listener, then dismisses the
 * loading dialog on success or replaces it with the fail dialog on failure.
 */
package com.dorratec.socialauth;

class TwitterAuthCallback extends ShareCallbackAdapter {

	final TwitterShareProvider outer;

	TwitterAuthCallback(TwitterShareProvider outer, ShareListener listener) {
		super(listener);
		this.outer = outer;
	}

	@Override
	public void onSuccess() {
		super.onSuccess();
		outer.dismissDialog();
	}

	@Override
	public void onFailure(String msg) {
		super.onFailure(msg);
		outer.showFailDialog(outer.context);
	}

}
