/*
 * Runnable posted by AuthResultListener.onFailure. It closes any dialog open on the editor and
 * replaces it with an OK dialog saying sharing failed, storing that dialog back in the editor's
 * dialog field.
 */
package com.dorratec.moment;

import com.dorratec.utils.DialogFactory;
import com.spa.dorratec.R;

class DismissDialogTask implements Runnable {

	final AuthResultListener callback;

	DismissDialogTask(AuthResultListener authResultListener) {
		callback = authResultListener;
	}

	@Override
	public void run() {
		if (callback.panel.dialog != null) {
			callback.panel.dialog.dismiss();
		}

		callback.panel.dialog = DialogFactory.createOkDialog(callback.panel.getContext(), R.string.note, R.string.share_button_fail_dialog_msg, null);
		callback.panel.dialog.show();
	}
}
