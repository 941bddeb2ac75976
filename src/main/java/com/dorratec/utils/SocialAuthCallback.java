/*
 * Receives the outcome of a social-auth dialog and reports it to a SocialResultCallback. Back,
 * cancel and error report failure. Completion either reports success or starts an image upload
 * whose result arrives later through ImageUploadListener. setSuppressed(true) silences the reports
 * made here, but ImageUploadListener reads only the callback field, not this flag.
 */
package com.dorratec.utils;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.lorlerex.common.Logger2;
import com.libs.socialauth.DialogListener;
import com.libs.socialauth.SocialAuthError;

public final class SocialAuthCallback implements DialogListener {
	SocialResultCallback callback = null;
	private String message = null;
	private String caption = null;
	private Bitmap image = null;
	private boolean suppressed = false;

	public SocialAuthCallback(SocialResultCallback callback, String message,
			String caption, Bitmap image) {
		this.callback = callback;
		this.message = message;
		this.caption = caption;
		this.image = image;
	}

	public void setSuppressed(boolean suppressed) {
		this.suppressed = suppressed;
	}

	@Override
	public void onBack() {
		Logger2.log("SocialUtils", "onBack");
		if (!this.suppressed && callback != null) {
			callback.onFailure();
		}
	}

	@Override
	public void onCancel() {
		Logger2.log("SocialUtils", "onCancel");
		if (!this.suppressed && callback != null) {
			callback.onFailure();
		}
	}

	/**
	 * Without anything to upload only the authorization is reported,
	 * otherwise the image is uploaded and the upload result is reported.
	 */
	@Override
	public void onComplete(Bundle bundle) {
		// bundle must be non-null, because it is logged before anything else.
		Logger2.log("SocialUtils", "onComplete:" + bundle.toString());
		if (!this.suppressed) {
			if (message == null && image == null && caption == null) {
				Logger2.log("SocialUtils", "get twitter auth success");
				if (callback != null) {
					callback.onSuccess();
				}
			} else {
				try {
					// The upload runs asynchronously, so its outcome is reported later by
					// ImageUploadListener. Only an exception thrown while starting it is reported
					// here as a failure.
					SocialUtils.twitterAdapter.uploadImageAsync(message,
							caption, image, 100, new ImageUploadListener(this));
				} catch (Exception e) {
					Logger2.logException("SocialUtils", e);
					if (callback != null) {
						callback.onFailure();
					}
				}
			}
		}
	}

	@Override
	public void onError(SocialAuthError socialAuthError) {
		Logger2.logException("SocialUtils", socialAuthError);
		if (!this.suppressed && callback != null) {
			callback.onFailure();
		}
	}

}
