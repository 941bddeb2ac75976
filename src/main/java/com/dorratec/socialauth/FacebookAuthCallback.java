/*
 * Passes the result of a Facebook login to an optional ShareListener, then updates the provider's
 * dialog: a fail dialog on failure, dismissal on success.
 */
package com.dorratec.socialauth;

import com.dorratec.user.FetchResult;
import com.dorratec.user.LoginCallback;

class FacebookAuthCallback implements LoginCallback {

	final FacebookShareProvider outer;
	final ShareListener listener;

	FacebookAuthCallback(FacebookShareProvider outer, ShareListener listener) {
		this.outer = outer;
		this.listener = listener;
	}

	@Override
	public void onFailure(FetchResult result) {
		if (listener != null) {
			listener.onFailure(result.toString());
		}
		// This runs even with no listener, so the failure is still shown and the loading dialog
		// opened before login is replaced.
		outer.showFailDialog(outer.activity);
	}

	@Override
	public void onSuccess() {
		if (listener != null) {
			listener.onSuccess();
		}
		outer.dismissDialog();
	}

}
