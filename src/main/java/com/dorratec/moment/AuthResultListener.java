/*
 * Receives the outcome of a login started by MomentEditorView.startAuth. On success it closes the
 * loading dialog and marks the matching share button selected. On failure it clears the selection
 * and passes the dialog work to DismissDialogTask through MainHandler. Both paths reset
 * authInProgress so a new login can start.
 */
package com.dorratec.moment;

import com.dorratec.utils.SocialResultCallback;
import com.lorlerex.common.MainHandler;

class AuthResultListener implements SocialResultCallback {

	final MomentEditorView panel;
	final int authType;

	AuthResultListener(MomentEditorView view, int type) {
		panel = view;
		authType = type;
	}

	@Override
	public void onSuccess() {
		if (panel.dialog != null) {
			panel.dialog.dismiss();
			panel.dialog = null;
		}

		if (authType == 1) {
			panel.selectTwitter = true;
			panel.updateShareButton(panel.selectTwitter, 1);
		} else {
			panel.selectFb = true;
			panel.updateShareButton(panel.selectFb, 0);
		}
		panel.authInProgress = false;
	}

	@Override
	public void onFailure() {
		if (authType == 1) {
			panel.selectTwitter = false;
		} else {
			panel.selectFb = false;
		}

		panel.authInProgress = false;

		MainHandler.post(new DismissDialogTask(this));
	}

}
