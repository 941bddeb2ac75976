/*
 * Handles the account check for the entered email. A reply is parsed with parseCheckAccountRsp and
 * handed to SignUpResultRunnable on the main thread. A failure marks the account type as 4. Both
 * paths drop the request from PageRequestManager and call postToMainThread on the view.
 */
package com.dorratec.sign;

import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.PacketResult;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.SignUpReply;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.dorratec.main.PageRequestManager;
import com.dorratec.packet.PacketBuilder;
import com.lorlerex.common.MainHandler;

class SignUpRequestCallback extends PacketHandler<SignUpReply>
{
	final SignInView owner;
	
	public SignUpRequestCallback(SignInView signView)
	{
		super(new SignUpReply());
		owner = signView;
	}
	
	@Override
	public void onProgress(Packet<?> request, int recvLen, int totalSize)
	{
		// Progress updates are ignored.
		return;
	}
	
	@Override
	public void onSuccess(Packet<?> request, ResponseInfo response, final SignUpReply reply)
	{
		MainHandler.post(new SignUpResultRunnable(this, reply));
		// The request is removed right after posting, so the manager no longer tracks it.
		PageRequestManager.getInstance().removeRequest(request);
	}
	
	@Override
	public PacketResult<SignUpReply> parseResponse(Packet<?> rsp)
	{
		return PacketBuilder.parseCheckAccountRsp(rsp);
	}
	
	@Override
	public void onFailed(Packet<?> request, SocketStatus status)
	{
		PageRequestManager.getInstance().removeRequest(request);
		// 4 is the failure value; DeleteIconTextWatcher resets it to 0 on the next edit.
		owner.accountType = 4;
		
		// Only this status gets a dialog; other failures just refresh through postToMainThread.
		if (status == SocketStatus.EMAIL_REGISTER_FACEBOOK)
		{
			owner.showEmailRegisteredByFbDialog();
		}
		
		owner.postToMainThread();
	}
}
