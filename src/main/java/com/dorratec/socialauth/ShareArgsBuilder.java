/*
 * Builds the launch arguments for the share screen, adding the message and image path to the base
 * page parameters under the keys that SocialShareActivity reads back.
 */
package com.dorratec.socialauth;

import android.os.Bundle;

import com.dorratec.main.PageParams;

public final class ShareArgsBuilder extends PageParams {

	/**
	 * Both fields default to empty, so toBundle writes null only if a setter was given null.
	 */
	private String message = ""; //$NON-NLS-1$
	private String imagePath = ""; //$NON-NLS-1$

	public ShareArgsBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public ShareArgsBuilder setImagePath(String imagePath) {
		this.imagePath = imagePath;
		return this;
	}

	@Override
	public Bundle toBundle() {
		Bundle bundle = super.toBundle();
		bundle.putString("bundle_msg", message); //$NON-NLS-1$
		bundle.putString("bundle_image_path", imagePath); //$NON-NLS-1$
		return bundle;
	}

}
