/*
 * Static entry points for Facebook and Twitter login and photo sharing. Facebook sharing wraps the
 * photo in a FacebookPhotoPublisher and runs it through loginFacebook, so publishing starts only
 * after an existing or newly completed login. Each Twitter call builds a new SocialAuthAdapter
 * around a SocialAuthCallback and starts authorization. The adapter is kept in a static field,
 * where getTwitterAdapter can reach it.
 */
package com.dorratec.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorlerex.common.Logger2;
import com.libs.simplefacebook.SimpleFacebook;
import com.libs.socialauth.SocialAuthAdapter;
import com.libs.socialauth.SocialAuthAdapter.Provider;

public class SocialUtils {

	private static final String LOG_TAG = "SocialUtils";

	/**
	 * Replaced on every Twitter call and null until the first one.
	 */
	static SocialAuthAdapter twitterAdapter = null;

	public static void shareFacebookPhoto(final String photoContent, final Bitmap photoBitmap, SocialResultCallback callback) {
		loginFacebook(new FacebookPhotoPublisher(photoBitmap, photoContent, callback));
	}

	public static void loginFacebook(SocialResultCallback listener) {
		SimpleFacebook simpleFacebook = SimpleFacebook.getInstance(com.dorratec.main.window.ActivityStackManager.getInstance().getTopActivity());
		// An existing session skips the login flow and calls onSuccess directly, which for sharing
		// starts the publish at once.
		if (simpleFacebook.isLogin()) {
			if (listener != null) {
				listener.onSuccess();
			}
		} else {
			Logger2.info(LOG_TAG, "还没有登录");
			simpleFacebook.login(new FacebookLoginListener(listener));
		}
	}

	public static void shareTwitterPhoto(final Context context, final String photoUrl, final String description, final Bitmap photo,
			SocialResultCallback callback) {
		Logger2.info(LOG_TAG, "sendTwitter:" + photoUrl);
		twitterAdapter = new SocialAuthAdapter(new SocialAuthCallback(callback, photoUrl, description, photo));
		twitterAdapter.setShowDialogOnHasProvider(false);
		twitterAdapter.authorize(context, Provider.TWITTER);
	}

	public static void loginTwitter(Context context, final SocialResultCallback listener) {
		Logger2.info(LOG_TAG, "getTwitterAuth");

		twitterAdapter = new SocialAuthAdapter(new SocialAuthCallback(listener, null, null, null));
		twitterAdapter.setShowDialogOnHasProvider(false);
		twitterAdapter.authorize(context, Provider.TWITTER);
	}

	public static SocialAuthAdapter getTwitterAdapter() {
		return twitterAdapter;
	}

}
