/*
 * Cancel handler that stops both the setting and the main-setting network calls. Each response
 * handler is cancelled, and each request is detached from NetworkManager and its field nulled. The
 * handler fields keep their references.
 */
package com.dorratec.profile;

import android.content.DialogInterface;

import com.lorlerex.network.NetworkManager;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
	ProgressCancelListener(DiscoveryPreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		if (activity.settingResponseHandler != null) {
			activity.settingResponseHandler.cancel();
		}
		if (activity.settingRequest != null) {
			NetworkManager.getInstance().detachRequest(activity.settingRequest);
			activity.settingRequest = null;
		}
		if (activity.mainSettingHandler != null) {
			activity.mainSettingHandler.cancel();
		}
		if (activity.mainSettingRequest != null) {
			NetworkManager.getInstance().detachRequest(activity.mainSettingRequest);
			activity.mainSettingRequest = null;
		}
	}
	
	final DiscoveryPreferencesActivity	activity;
}
