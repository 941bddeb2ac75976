/*
 * A Handler that forwards each message to a weakly held Callback and drops the message when the
 * reference or its target is null. Posted Runnables bypass handleMessage.
 */
package com.dorratec.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakCallbackHandler extends Handler {
	private final WeakReference<Callback> callbackRef;

	WeakCallbackHandler(WeakReference<Callback> callbackRef) {
		this.callbackRef = callbackRef;
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.callbackRef != null) {
			Callback callback = this.callbackRef.get();

			if (callback != null) {
				callback.handleMessage(msg);
			}
		}
	}

}
