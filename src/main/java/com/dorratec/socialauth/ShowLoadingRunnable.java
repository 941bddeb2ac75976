/*
 * Replaces the provider's current dialog with a cancelable loading dialog;
 * ShareProvider.showLoading posts it to the main thread.
 */
package com.dorratec.socialauth;

import android.content.Context;

import com.dorratec.utils.DialogFactory;
import com.spa.dorratec.R;

class ShowLoadingRunnable implements Runnable {

	final ShareProvider provider;
	final Context context;

	ShowLoadingRunnable(ShareProvider provider, Context context) {
		this.provider = provider;
		this.context = context;
	}

	@Override
	public void run() {
		// Inline dismissal closes the previous dialog before its reference is lost.
		new DismissDialogRunnable(provider).run();
		provider.dialog = DialogFactory.createCancelableDialog(context, R.string.loading, null);
		provider.dialog.show();
	}

}
