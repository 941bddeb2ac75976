/*
 * Shares to Twitter in two rounds: authorizeTwitter runs an auth-only Twitter dialog, and on
 * success TwitterSendCallback authorizes again with an upload attached. TwitterAuthCallback
 * dismisses the loading dialog shown here or replaces it with the fail dialog.
 */
package com.dorratec.socialauth;

import android.content.Context;

import com.lorlerex.common.Logger2;
import com.libs.socialauth.SocialAuthAdapter;

public class TwitterShareProvider extends ShareProvider {

	Context context = null;

	public TwitterShareProvider(Context context) {
		this.context = context;
	}

	public void authorizeTwitter(ShareListener listener) {
		Logger2.debug("getTwitterAuth"); //$NON-NLS-1$
		TwitterDialogListener twitterDialogListener = new TwitterDialogListener(new TwitterAuthCallback(this, listener),
				null, null, null);
		SocialAuthAdapter adapter = new SocialAuthAdapter(twitterDialogListener);
		twitterDialogListener.setAdapter(adapter);
		adapter.setShowDialogOnHasProvider(false);
		adapter.authorize(context, SocialAuthAdapter.Provider.TWITTER);
		showLoading(context);
	}
	
	@Override
	public void share(String message, String imagePath, ShareListener listener, ShareCallback callback) {
		Logger2.debug("sendTwitter:" + message); //$NON-NLS-1$
		authorizeTwitter(new TwitterSendCallback(this, listener, callback, message, imagePath));
	}
	
}
