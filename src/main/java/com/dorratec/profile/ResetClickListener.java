/*
 * Dialog button handler that defers clearContent on the activity by posting a ResetRunnable
 * through MainHandler.
 */
package com.dorratec.profile;

import android.content.DialogInterface;

import com.lorlerex.common.MainHandler;

class ResetClickListener implements DialogInterface.OnClickListener {
	ResetClickListener(DiscoveryPreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		MainHandler.post(new ResetRunnable(this));
	}
	
	final DiscoveryPreferencesActivity activity;
}
