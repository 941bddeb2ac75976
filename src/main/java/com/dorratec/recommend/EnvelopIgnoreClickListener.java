/*
 * Handles the ignore button: it calls the dialog's listener if one is set, then dismisses the
 * dialog either way. The listener field is read at click time, so a listener set after the dialog
 * is built is used.
 */
package com.dorratec.recommend;

import android.view.View;

class EnvelopIgnoreClickListener implements View.OnClickListener {

	final RecommendEnvelopDialog dialog;

	EnvelopIgnoreClickListener(RecommendEnvelopDialog dialog1) {
		dialog = dialog1;
	}

	@Override
	public void onClick(View view) {
		if (dialog.actionListener != null) {
			dialog.actionListener.onIgnore();
		}
		dialog.dismiss();
	}
}
