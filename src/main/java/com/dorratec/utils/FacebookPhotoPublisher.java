/*
 * Handed to the Facebook login step; once login succeeds, it publishes the bitmap as a photo named
 * with the text. FacebookPublishListener reports the result of publishing to the wrapped callback,
 * and a login failure goes straight to that callback's onFailure.
 */
package com.dorratec.utils;

import android.graphics.Bitmap;

import com.lorlerex.common.Logger2;
import com.libs.simplefacebook.SimpleFacebook;

final class FacebookPhotoPublisher implements SocialResultCallback {
	final Bitmap bitmap;
	final String text;
	final SocialResultCallback callback;

	FacebookPhotoPublisher(Bitmap bitmap, String text, SocialResultCallback callback) {
		this.bitmap = bitmap;
		this.text = text;
		this.callback = callback;
	}

	@Override
	public void onSuccess() {
		// The Facebook client is obtained for the activity currently on top of the activity stack.
		SimpleFacebook simpleFacebook = SimpleFacebook.getInstance(com.dorratec.main.window.ActivityStackManager.getInstance().getTopActivity());
		Logger2.info("SocialUtils", "sendFaceBook");
		com.libs.simplefacebook.entities.Photo photo = new com.libs.simplefacebook.entities.Photo.Builder().setImage(
				bitmap).setName(text).build();
		simpleFacebook.publish(photo, false, new FacebookPublishListener(this));
	}

	@Override
	public void onFailure() {
		if (callback != null) {
			callback.onFailure();
		}
	}
}
