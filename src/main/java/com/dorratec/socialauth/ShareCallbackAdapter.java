/*
 * Adapts a ShareListener to the ShareCallback interface, passing each result through and ignoring
 * it when no listener was given; TwitterAuthCallback builds on it.
 */
package com.dorratec.socialauth;

public class ShareCallbackAdapter implements ShareCallback {

	private ShareListener listener = null;

	public ShareCallbackAdapter(ShareListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess() {
		if (listener != null) {
			listener.onSuccess();
		}
	}

	@Override
	public void onFailure(String msg) {
		if (listener != null) {
			listener.onFailure(msg);
		}
	}
}
