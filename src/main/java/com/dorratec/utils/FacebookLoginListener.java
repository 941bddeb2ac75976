/*
 * Turns Facebook login events into calls on a SocialResultCallback. A completed login calls
 * onSuccess. A plain failure, an exception and refused permissions all end in onFail, which passes
 * the reason to ShareStatusHelper.onText, logs it and calls onFailure. With a null callback only
 * the logging and status text happen.
 */
package com.dorratec.utils;

import com.lorlerex.common.Logger2;
import com.libs.simplefacebook.Permission;
import com.libs.simplefacebook.listeners.OnLoginListener;

final class FacebookLoginListener implements OnLoginListener {
	final SocialResultCallback callback;

	FacebookLoginListener(SocialResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFail(String reason) {
		ShareStatusHelper.onText(reason);
		Logger2.info("SocialUtils", reason);
		if (callback != null) {
			callback.onFailure();
		}
	}

	@Override
	public void onException(Throwable throwable) {
		Logger2.error("SocialUtils", throwable);
		// The exception is routed through onFail so it reaches the callback the same way as any
		// other failure.
		onFail("Exception:" + throwable);
	}

	@Override
	public void onThinking() {
		Logger2.info("SocialUtils", "onThinking");
	}

	@Override
	public void onNotAcceptingPermissions(Permission.Type type) {
		Logger2.info("SocialUtils", "arg0:" + type);
		onFail("NotAcceptingPermissions:" + type);
	}


	@Override
	public void onLogin() {
		Logger2.info("SocialUtils", "onLogin");
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
