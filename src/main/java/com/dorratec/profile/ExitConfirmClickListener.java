/*
 * Dialog button handler that finishes the activity later by posting an ExitConfirmRunnable through
 * MainHandler instead of finishing inside the click callback.
 */
package com.dorratec.profile;

import android.content.DialogInterface;

import com.lorlerex.common.MainHandler;

class ExitConfirmClickListener implements DialogInterface.OnClickListener {
	ExitConfirmClickListener(DiscoveryPreferencesActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dlg, int arg1) {
		MainHandler.post(new ExitConfirmRunnable(this));
	}

	final DiscoveryPreferencesActivity	activity;
}
