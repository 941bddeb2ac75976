/*
 * Forwards taps on the Twitter button to the ShareView's listener, ignoring them when no listener
 * is set.
 */
package com.dorratec.socialauth;

import android.view.View;

class TwitterClickListener implements View.OnClickListener {

	final ShareView shareView;

	TwitterClickListener(ShareView sv) {
		shareView = sv;
	}

	@Override
	public void onClick(View v) {
		if (shareView.listener != null) {
			shareView.listener.onTwitterClick(shareView);
		}
	}

}
