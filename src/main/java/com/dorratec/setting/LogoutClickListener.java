/*
 * Handles confirmation of logout. It builds a service packet, stores it on SettingMainActivity as
 * logoutRequest, sends it and shows a waiting dialog. LogoutRequestCallback later clears that
 * field and dismisses the dialog.
 */
package com.dorratec.setting;

import android.content.DialogInterface;

import com.dorratec.packet.PacketBuilder;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.network.NetworkManager;
import com.spa.dorratec.R;

class LogoutClickListener implements DialogInterface.OnClickListener
{
	final SettingMainActivity activity;
	
	LogoutClickListener(SettingMainActivity settingMainActivity)
	{
		activity = settingMainActivity;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		// The request is stored on the activity so the callback can set it back to null when the
		// response or final failure arrives.
		activity.logoutRequest = PacketBuilder.buildServicePacket(new LogoutRequestCallback(this));
		// If the builder returns null, nothing is sent and no waiting dialog appears, so the click
		// has no effect.
		if (activity.logoutRequest != null)
		{
			NetworkManager.getInstance().send(activity.logoutRequest);
			// The dialog is created after the send, with a null cancel listener, so cancelling it
			// only hides the dialog.
			activity.waitingDialog = DialogFactory.createCancelableDialog(activity, R.string.setting_logging_out, null);
			activity.waitingDialog.show();
		}
	}
}
