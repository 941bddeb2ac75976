/*
 * Turns the result of the Twitter image upload into a call on the owning TwitterDialogListener's
 * ShareCallback.
 */
package com.dorratec.socialauth;

import com.lorlerex.common.Logger2;
import com.libs.socialauth.SocialAuthError;
import com.libs.socialauth.SocialAuthListener;

class TwitterUploadListener implements SocialAuthListener<Integer> {

	final TwitterDialogListener owner;

	TwitterUploadListener(TwitterDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onExecute(String provider, Integer t) {
		handleUploadResult(provider, t);
	}

	public void handleUploadResult(String provider, Integer t) {
		Logger2.debug("upload finished:" + provider + ", " + t); //$NON-NLS-1$ //$NON-NLS-2$
		if (owner.callback != null) {
			// a missing status code counts as success
			boolean success = t == null || t == 200;
			if (success) {
				owner.callback.onSuccess();
			} else {
				owner.callback.onFailure("error_upload_image_fail"); //$NON-NLS-1$
			}
		}
	}

	@Override
	public void onError(SocialAuthError socialAuthError) {
		// Upload errors pass the library's error message on unchanged.
		Logger2.error("upload error:" + socialAuthError); //$NON-NLS-1$
		if (owner.callback != null) {
			owner.callback.onFailure(socialAuthError.getMessage());
		}
	}
}
