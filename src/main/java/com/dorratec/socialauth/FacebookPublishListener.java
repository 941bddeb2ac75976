/*
 * Receives the outcome of a Facebook photo publish and reports it to the owning
 * FacebookPublishTask's ShareCallback, logging each event; exceptions become failure messages.
 */
package com.dorratec.socialauth;

import com.lorlerex.common.Logger2;
import com.libs.simplefacebook.listeners.OnPublishListener;

class FacebookPublishListener extends OnPublishListener {

	final FacebookPublishTask owner;

	FacebookPublishListener(FacebookPublishTask owner) {
		this.owner = owner;
	}

	@Override
    public void onComplete(String response) {
		notifySuccess(response);
    }
	
	public void notifySuccess(String response) {
		Logger2.debug("onComplete"); //$NON-NLS-1$
		if (owner.callback != null) {
			owner.callback.onSuccess();
		}
	}

	@Override
	public void onException(Throwable throwable) {
		Logger2.debug(throwable);
		// Exceptions go through onFail, so logging and callback delivery share one path.
		onFail("Exception:" + throwable);
	}

	@Override
	public void onFail(String reason) {
		Logger2.error(reason);
		if (owner.callback != null) {
			owner.callback.onFailure(reason);
		}
	}

	@Override
	public void onThinking() {
		Logger2.debug("onThinking"); //$NON-NLS-1$
	}
}
