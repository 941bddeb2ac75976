/*
 * Shares to Facebook by first making sure the user is logged in through FacebookHelper and then
 * running a FacebookPublishTask. The hosting activity must forward onActivityResult through
 * handleActivityResult so the helper can finish a login. It must also call release when it is
 * destroyed.
 */
package com.dorratec.socialauth;

import android.app.Activity;
import android.content.Intent;

import com.dorratec.user.FacebookHelper;
import com.lorlerex.common.Logger2;

public class FacebookShareProvider extends ShareProvider {

	private FacebookHelper helper = null;
	Activity activity = null;

	public FacebookShareProvider(Activity activity) {
		this.activity = activity;
		helper = new FacebookHelper(this.activity);
	}

	@Override
	public void release() {
		super.release();
		if (helper != null) {
			helper.release();
		}
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (helper != null) {
			helper.handleActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void authorizeFacebook(ShareListener listener) {
		Logger2.debug("getFacebookAuth"); //$NON-NLS-1$
		// If the user is already logged in, the listener is told at once and no loading dialog
		// appears. Otherwise the loading dialog stays up until FacebookAuthCallback dismisses it
		// or swaps it for the fail dialog.
		if (helper.isLoggedIn()) {
			if (listener != null) {
				listener.onSuccess();
			}
		} else {
			showLoading(activity);
			helper.login(new FacebookAuthCallback(this, listener));
		}
	}

	@Override
	public void share(String message, String imagePath, ShareListener listener, ShareCallback callback) {
		authorizeFacebook(new FacebookPublishTask(this, listener, imagePath, message, callback));
	}

}
