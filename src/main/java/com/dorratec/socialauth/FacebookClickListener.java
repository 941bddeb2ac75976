/*
 * Forwards taps on the Facebook button to the ShareView's listener, and does nothing if no
 * listener was set.
 */
package com.dorratec.socialauth;

import android.view.View;

class FacebookClickListener implements View.OnClickListener {

	final ShareView shareView;

	FacebookClickListener(ShareView sv) {
		shareView = sv;
	}

	@Override
	public void onClick(View v) {
		if (shareView.listener != null) {
			shareView.listener.onFacebookClick(shareView);
		}
	}

}
