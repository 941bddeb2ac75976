/*
 * Handles the outcome of the Twitter authorization dialog. With no message, file name or image,
 * completion counts as a plain authorization success. Otherwise it uploads the image with the
 * message through the adapter and leaves the result to TwitterUploadListener. Back, cancel and
 * errors become failures with a short code or the error message; setAdapter must be called before
 * authorization completes.
 */
package com.dorratec.socialauth;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.lorlerex.common.Logger2;
import com.libs.socialauth.DialogListener;
import com.libs.socialauth.SocialAuthAdapter;
import com.libs.socialauth.SocialAuthError;

public class TwitterDialogListener implements DialogListener {

	/**
	 * Package-private so TwitterUploadListener can report through it; while it is null, results
	 * are only logged.
	 */
	ShareCallback callback = null;
	
    private String message = null;
    private String name = null;
    private Bitmap image = null;
    
    /**
     * Every callback checks this flag and reports nothing while it is true.
     */
    private boolean cancelled = false;
    
    private SocialAuthAdapter adapter = null;

	public TwitterDialogListener(ShareCallback callback, String message, String fileName, Bitmap image) {
    	this.callback = callback;
		this.message = message;
		this.name = fileName;
		this.image = image;
	}

	public void setAdapter(SocialAuthAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBack() {
		Logger2.debug("onBack"); //$NON-NLS-1$
		if (!cancelled && callback != null) {
			callback.onFailure("error_back"); //$NON-NLS-1$
		}
	}

	@Override
	public void onCancel() {
		Logger2.debug("onCancel"); //$NON-NLS-1$
		if (!cancelled && callback != null) {
			callback.onFailure("error_cancel"); //$NON-NLS-1$
		}
	}

	@Override
	public void onComplete(Bundle values) {
		Logger2.debug("onComplete:" + values.toString()); //$NON-NLS-1$
		if (!cancelled) {
			// TwitterShareProvider.authorizeTwitter passes all three as null to get auth-only
			// behaviour, while TwitterSendCallback supplies them to trigger an upload.
			if (message != null || image != null || name != null) {
				try {
					adapter.uploadImageAsync(message, name, image, 100, new TwitterUploadListener(this));
				} catch (Exception eu) {
					Logger2.debug(eu);
					if (callback != null) {
						// If the upload cannot be started, the stack trace is sent as the failure
						// message.
						callback.onFailure(Log.getStackTraceString(eu));
					}
				}
			} else {
				Logger2.debug("get twitter auth success");
				if (callback != null) {
					callback.onSuccess();
				}
			}
		}
	}

	@Override
	public void onError(SocialAuthError socialAuthError) {
		Logger2.debug("onError", socialAuthError); //$NON-NLS-1$
		if (!cancelled && callback != null) {
			callback.onFailure(socialAuthError.getMessage());
		}
	}
}
