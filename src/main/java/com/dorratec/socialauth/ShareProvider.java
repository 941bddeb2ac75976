/*
 * Base for a share target, holding the one dialog a provider shows at a time. Show and dismiss
 * requests are posted to the main handler. Each show runnable dismisses the current dialog before
 * storing the new one, so only the latest dialog stays open.
 */
package com.dorratec.socialauth;

import android.app.Dialog;
import android.content.Context;

import com.lorlerex.common.MainHandler;

public abstract class ShareProvider {

	Dialog dialog = null;

	public abstract void share(String message, String imagePath, ShareListener listener, ShareCallback callback);

	public void showLoading(Context context) {
		MainHandler.post(new ShowLoadingRunnable(this, context));
	}

	public void showFailDialog(Context context) {
		MainHandler.post(new ShowFailDialogRunnable(this, context));
	}

	public void dismissDialog() {
		MainHandler.post(new DismissDialogRunnable(this));
	}

	/**
	 * Subclasses call this from their own release, so an open dialog is closed before the host
	 * goes away.
	 */
	public void release() {
		dismissDialog();
	}

}
