/*
 * Handles the forget-password response. Parsing is delegated to PacketBuilder. A parsed reply
 * becomes a ResetResultRunnable carrying the server message and a success flag. A transport
 * failure becomes a ResetErrorRunnable. Both are posted to MainHandler because they show dialogs.
 */
package com.dorratec.sign;

import com.dorratec.packet.PacketBuilder;
import com.lorlerex.common.MainHandler;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.PacketResult;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.TypedValue;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

class ResetPwdRequestCallback extends PacketHandler<TypedValue>
{
	final ResetPwdActivity activity;
	
	public ResetPwdRequestCallback(ResetPwdActivity pwdActivity)
	{
		super(new TypedValue());
		activity = pwdActivity;
	}
	
	@Override
	public PacketResult<TypedValue> parseResponse(Packet<?> rsp)
	{
		// The parser is overridden so the reply is decoded with the forget-password format.
		return PacketBuilder.parseForgetPwdRsp(rsp);
	}
	
	@Override
	public void onSuccess(Packet<?> request, ResponseInfo response, TypedValue reply)
	{
		// Only a number of 0 counts as success; for example 0 gives true and 3 gives false.
		boolean success = reply.getNumber() == 0 ? true : false;
		// The server text is shown as-is in the result dialog.
		String msg = reply.getKind().asString();
		MainHandler.post(new ResetResultRunnable(this, msg, success));
	}
	
	@Override
	public void onFailed(Packet<?> request, SocketStatus status)
	{
		MainHandler.post(new ResetErrorRunnable(this));
	}
}
