/*
 * Handles the talk button: it passes the client id fixed at construction to the dialog's listener,
 * which is read at click time and skipped when null. It then always dismisses the dialog.
 */
package com.dorratec.recommend;

import android.view.View;

class EnvelopTalkClickListener implements View.OnClickListener {

	final RecommendEnvelopDialog dialog;
	final int clientId;

	EnvelopTalkClickListener(RecommendEnvelopDialog dialog1, int clientId1) {
		dialog = dialog1;
		clientId = clientId1;
	}

	@Override
	public void onClick(View view) {
		if (dialog.actionListener != null) {
			dialog.actionListener.onTalk(clientId);
		}
		dialog.dismiss();
	}
}
