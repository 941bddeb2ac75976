/*
 * Acts as the listener for Facebook authorization and, once authorized, publishes the stored image
 * with the message as its name. Success first notifies the caller's listener and then starts the
 * publish, whose result reaches the ShareCallback through FacebookPublishListener. An
 * authorization failure goes to both the listener and the callback.
 */
package com.dorratec.socialauth;

import com.dorratec.main.window.ActivityStackManager;
import com.lorlerex.common.BitmapUtils;
import com.lorlerex.common.Logger2;
import com.libs.simplefacebook.SimpleFacebook;
import com.libs.simplefacebook.entities.Photo;

class FacebookPublishTask implements ShareListener {

	final FacebookShareProvider outer;
	final ShareListener listener;
	final String imagePath;
	final String message;
	final ShareCallback callback;

	FacebookPublishTask(FacebookShareProvider outer, ShareListener listener, String imagePath, String message,
			ShareCallback callback) {
		this.outer = outer;
		this.listener = listener;
		this.imagePath = imagePath;
		this.message = message;
		this.callback = callback;
	}

	@Override
	public void onSuccess() {
		if (listener != null) {
			listener.onSuccess();
		}
		// The SDK instance comes from the activity on top of the stack, not from the provider's
		// own activity.
		SimpleFacebook mSimpleFacebook = SimpleFacebook.getInstance(ActivityStackManager.getInstance().getTopActivity());
		Logger2.debug("sendFaceBook"); //$NON-NLS-1$

		// The bitmap is decoded from imagePath only now, so the file must still exist when
		// authorization completes.
		Photo photo = new Photo.Builder().setImage(BitmapUtils.decodeBitmap(imagePath)).setName(message).build();
		mSimpleFacebook.publish(photo, false, new FacebookPublishListener(this));
	}

	@Override
	public void onFailure(String msg) {
		if (listener != null) {
			listener.onFailure(msg);
		}
		if (callback != null) {
			callback.onFailure(msg);
		}
	}

}
