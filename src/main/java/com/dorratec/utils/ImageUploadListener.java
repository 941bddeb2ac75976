/*
 * Turns the status of an asynchronous image upload into a success or failure report on the owning
 * SocialAuthCallback's callback, and does nothing when that callback is null. resp must be an
 * Integer or null. A null status or 200 counts as success; any other code counts as failure.
 */
package com.dorratec.utils;

import com.lorlerex.common.Logger2;
import com.libs.socialauth.SocialAuthError;
import com.libs.socialauth.SocialAuthListener;

class ImageUploadListener implements SocialAuthListener {
	final SocialAuthCallback owner;

	ImageUploadListener(SocialAuthCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onExecute(String provider, Object resp) {
		Integer status = (Integer) resp;
		onUploadFinished(provider, status);
	}

	public void onUploadFinished(String provider, Integer statusCode) {
		Logger2.log("SocialUtils", "upload finished:" + provider + ", "
				+ statusCode);
		if (this.owner.callback != null) {
			boolean status = (statusCode == null || statusCode == 200);
			if (status) {
				this.owner.callback.onSuccess();
			} else {
				this.owner.callback.onFailure();
			}
		}
	}

	@Override
	public void onError(SocialAuthError socialAuthError) {
		Logger2.logError("SocialUtils", "upload error:" + socialAuthError);
		if (this.owner.callback != null) {
			this.owner.callback.onFailure();
		}
	}

}
