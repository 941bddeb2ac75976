/*
 * Posts a chat list refresh event both when the request gets a response and when its retries fail,
 * so lists refresh either way.
 */
package com.dorratec.chat;

import com.lorlerex.network.RetryHandler;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

class ChatNetworkCallback extends RetryHandler
{
	final ChatManager manager;
	
	ChatNetworkCallback(ChatManager mng)
	{
		manager=mng;
	}
	@Override
	public void onResponse(Packet<?> request, Packet<?> response)
	{
		manager.postRefreshEvent();
	}

	@Override
	public void onRetryFailed(Packet<?> request, SocketStatus status)
	{
		manager.postRefreshEvent();
	}
}
