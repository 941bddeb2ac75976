/*
 * Replaces the provider's current dialog with an OK dialog telling the user the share failed;
 * ShareProvider.showFailDialog posts it so it runs on the main thread.
 */
package com.dorratec.socialauth;

import android.content.Context;

import com.dorratec.utils.DialogFactory;
import com.spa.dorratec.R;

class ShowFailDialogRunnable implements Runnable {

	final ShareProvider provider;
	final Context context;

	ShowFailDialogRunnable(ShareProvider provider, Context context) {
		this.provider = provider;
		this.context = context;
	}

	@Override
	public void run() {
		// Run inline rather than posted, so the old dialog is closed before the field is
		// overwritten and is not left open without a reference.
		new DismissDialogRunnable(provider).run();
		provider.dialog = DialogFactory.createOkDialog(context, R.string.note,
				R.string.share_button_fail_dialog_msg, null);
		provider.dialog.show();
	}

}
