/*
 * Forwards taps on the dimmed mask area of the ShareView to its listener; SocialShareActivity
 * closes the screen in response.
 */
package com.dorratec.socialauth;

import android.view.View;

class ShareMaskClickListener implements View.OnClickListener {

	final ShareView shareView;

	ShareMaskClickListener(ShareView sv) {
		shareView = sv;
	}

	@Override
	public void onClick(View v) {
		if (shareView.listener != null) {
			shareView.listener.onMaskClick(shareView);
		}
	}

}
