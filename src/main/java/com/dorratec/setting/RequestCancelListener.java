/*
 * Runs when the activity's dialog is cancelled. It detaches the pending request from
 * NetworkManager and nulls the field.
 */
package com.dorratec.setting;

import android.content.DialogInterface;

import com.lorlerex.network.NetworkManager;

class RequestCancelListener implements DialogInterface.OnCancelListener
{
	final SettingSecondaryActivity activity;
	
	RequestCancelListener(SettingSecondaryActivity settingSecondaryActivity)
	{
		activity = settingSecondaryActivity;
	}
	
	public void onCancel(DialogInterface dialog)
	{
		// The field is nulled after detaching, so a second cancel, or one with no request pending,
		// does nothing.
		if (activity.request != null)
		{
			NetworkManager.getInstance().detachRequest(activity.request);
			activity.request = null;
		}
	}
}
