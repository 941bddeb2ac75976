/*
 * Handles the reply to the settings request of SettingSecondaryActivity. On either outcome it
 * dismisses the activity's dialog and clears the activity's pending request. On success it either
 * shows a server-supplied dialog or runs the enter animation.
 */
package com.dorratec.setting;

import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.SettingReply;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

class SettingRequestCallback extends PacketHandler<SettingReply>
{
	final SettingSecondaryActivity activity;
	
	/**
	 * The reply object is handed to PacketHandler, which fills it when the response is parsed.
	 */
	SettingRequestCallback(SettingSecondaryActivity activity, SettingReply reply)
	{
		super(reply);
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Packet<?> request, ResponseInfo response, SettingReply reply)
	{
		activity.dialog.dismiss();
		// A server dialog is shown only when both the result code and the status equal 1; any
		// other pair, for example result 1 with status 0, runs the enter animation instead.
		if (reply.getResultCode() == 1 && reply.getStatus() == 1)
		{
			activity.showDialog(reply.getTitle(), reply.getContent(), reply.getConfirmText());
		}
		else
		{
			activity.runEnterAnimation();
		}
		// Clearing the request after handling means RequestCancelListener later finds nothing to
		// detach.
		activity.request = null;
	}
	
	@Override
	public void onFailed(Packet<?> request, SocketStatus status)
	{
		// On failure, neither a dialog nor the animation is shown.
		activity.dialog.dismiss();
		activity.request = null;
	}
}
