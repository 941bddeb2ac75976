/*
 * Receives the result of a publish started by FacebookPhotoPublisher and forwards it to that
 * publisher's callback. onComplete means success, and its response text is not inspected.
 * Exceptions go into onFail, which logs a warning and reports failure; a null callback is skipped.
 */
package com.dorratec.utils;

import com.lorlerex.common.Logger2;
import com.libs.simplefacebook.listeners.OnPublishListener;

class FacebookPublishListener extends OnPublishListener {

	final FacebookPhotoPublisher parent;

	FacebookPublishListener(FacebookPhotoPublisher parent) {
		this.parent = parent;
	}

	@Override
	public void onComplete(String response) {
		Logger2.info("SocialUtils", "onComplete");
		if (parent.callback != null) {
			parent.callback.onSuccess();
		}
	}

	@Override
	public void onException(Throwable throwable) {
		Logger2.error("SocialUtils", throwable);
		onFail("Exception:" + throwable);
	}

	@Override
	public void onFail(String reason) {
		Logger2.warn("SocialUtils", reason);
		if (parent.callback != null) {
			parent.callback.onFailure();
		}
	}

	@Override
	public void onThinking() {
		Logger2.info("SocialUtils", "onThinking");
	}

}
