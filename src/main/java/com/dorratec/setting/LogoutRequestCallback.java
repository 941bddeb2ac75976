/*
 * Finishes a logout request. Both a server response and a final retry failure log the user out,
 * clear the activity's pending logoutRequest and dismiss the waiting dialog. Logout therefore
 * completes locally even when the network fails.
 */
package com.dorratec.setting;

import com.dorratec.main.LifeCycleManager;
import com.lorlerex.network.RetryHandler;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

class LogoutRequestCallback extends RetryHandler
{
	final LogoutClickListener listener;
	
	LogoutRequestCallback(LogoutClickListener logoutClickListener)
	{
		super();
		listener = logoutClickListener;
	}
	
	@Override
	public void onResponse(Packet<?> request, Packet<?> response)
	{
		// The server's reply is not inspected; any response counts as done.
		LifeCycleManager.getInstance().logout();
		listener.activity.logoutRequest = null;
		// The null check covers the case where no waiting dialog was ever assigned.
		if (listener.activity.waitingDialog != null)
		{
			listener.activity.waitingDialog.dismiss();
		}
	}
	
	@Override
	public void onRetryFailed(Packet<?> request, SocketStatus status)
	{
		// This mirrors onResponse so that a failed send still signs the user out.
		LifeCycleManager.getInstance().logout();
		listener.activity.logoutRequest = null;
		if (listener.activity.waitingDialog != null)
		{
			listener.activity.waitingDialog.dismiss();
		}
	}
}
