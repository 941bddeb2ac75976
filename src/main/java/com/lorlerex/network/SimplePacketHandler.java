/*
 * Handles replies with no expected body: passing a null request makes PacketHandler parse the
 * reply as body-less, and success reaches onParsedResponse with only the head.
 */
package com.lorlerex.network;

import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.libs.proto.core.ProtoMessage;

/**
 * 对外简化处理类
 */
public abstract class SimplePacketHandler extends PacketHandler<ProtoMessage>
{
    public SimplePacketHandler()
    {
        super(null);
    }

    @Override
    public final void onSuccess(Packet<?> sendPacket, ResponseInfo receiveHead, ProtoMessage body)
    {
        onParsedResponse(sendPacket, receiveHead);
    }

    public abstract void onParsedResponse(Packet<?> sendPacket, ResponseInfo receiveHead);

}
