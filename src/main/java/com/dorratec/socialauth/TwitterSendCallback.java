/*
 * Runs after the first Twitter authorization succeeds and starts a second authorization whose
 * completion uploads the image. The file name comes from a string resource, and the bitmap is
 * decoded from imagePath at this point. The listener hears about the first authorization and the
 * ShareCallback about the upload.
 */
package com.dorratec.socialauth;

import com.lorlerex.common.BitmapUtils;
import com.libs.socialauth.SocialAuthAdapter;
import com.spa.dorratec.R;

class TwitterSendCallback implements ShareListener {

	final TwitterShareProvider outer;
	final ShareListener listener;
	final ShareCallback callback;
	final String message;
	final String imagePath;

	TwitterSendCallback(TwitterShareProvider outer, ShareListener listener, ShareCallback callback, String message,
			String imagePath) {
		this.outer = outer;
		this.listener = listener;
		this.callback = callback;
		this.message = message;
		this.imagePath = imagePath;
	}

	@Override
	public void onSuccess() {
		if (listener != null) {
			listener.onSuccess();
		}
		TwitterDialogListener twitterDialogListener = new TwitterDialogListener(callback, message,
				outer.context.getResources().getString(R.string.vouched_view_invate_twitter_file_name),
				BitmapUtils.decodeBitmap(imagePath));
		SocialAuthAdapter adapter = new SocialAuthAdapter(twitterDialogListener);
		// The listener needs the adapter it is attached to, so it is set right after construction
		// and before authorize.
		twitterDialogListener.setAdapter(adapter);
		adapter.setShowDialogOnHasProvider(false);
		adapter.authorize(outer.context, SocialAuthAdapter.Provider.TWITTER);
	}

	@Override
	public void onFailure(String msg) {
		if (listener != null) {
			listener.onFailure(msg);
		}
		// The fail dialog is shown even when there is no listener.
		outer.showFailDialog(outer.context);
	}

}
