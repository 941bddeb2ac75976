/*
 * Handles the user cancelling the loading dialog that MomentEditorView.startAuth shows during a
 * social login. It marks the shared adapter's callback as suppressed and the auth as cancelled
 * before disconnecting the provider. It then closes and forgets the editor's dialog, clears the
 * matching share flag and resets authInProgress, so another startAuth call can run.
 */
package com.dorratec.moment;

import android.content.DialogInterface;

import com.dorratec.utils.SocialAuthCallback;
import com.dorratec.utils.SocialUtils;
import com.libs.socialauth.SocialAuthAdapter;

class AuthCancelListener implements DialogInterface.OnCancelListener {

	final MomentEditorView panel;
	final int authType;

	AuthCancelListener(MomentEditorView view, int type) {
		panel = view;
		authType = type;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (authType == 1) {
			SocialAuthAdapter twitterAdapter = SocialUtils.getTwitterAdapter();
			if (twitterAdapter != null) {
				((SocialAuthCallback) twitterAdapter.getListener()).setSuppressed(true);
				twitterAdapter.setIsCancelAuth(true);
				twitterAdapter.disconnectProvider(SocialAuthAdapter.Provider.TWITTER);
			}
		} else if (authType == 0) {
			SocialAuthAdapter twitterAdapter = SocialUtils.getTwitterAdapter();
			if (twitterAdapter != null) {
				((SocialAuthCallback) twitterAdapter.getListener()).setSuppressed(true);
				twitterAdapter.setIsCancelAuth(true);
				twitterAdapter.disconnectProvider(SocialAuthAdapter.Provider.FACEBOOK);
			}
		}

		// Nulling the field after dismissing keeps later dismiss calls on the editor from reaching
		// a dialog that is already closed.
		if (panel.dialog != null) {
			panel.dialog.dismiss();
			panel.dialog = null;
		}

		// Any type other than 1 clears the Facebook flag.
		if (authType == 1) {
			panel.selectTwitter = false;
		} else {
			panel.selectFb = false;
		}

		panel.authInProgress = false;
	}
}
