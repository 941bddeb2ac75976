/*
 * Turns a raw response into either onSuccess with the parsed head and body, or a failure status
 * passed through RetryHandler's onFail; only when retrying gives up does onFailed reach the
 * subclass. The request field, when set, is passed to PacketUtil.parseResponse for the body; when
 * null the reply is parsed as having no body. ignoreResponse skips parsing and reports success
 * with a null head and body. onResponse, onFail and onRetryFailed are final, so subclasses
 * customize only through isValid, parseResponse and the two abstract callbacks.
 */
package com.lorlerex.network;

import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.libs.proto.core.ProtoMessage;

/**
 * 
 * 接口封装，对packet传输结果进行统一的处理，简化用户操作 封装onSuccess和onFail的消息回调方式
 * 
 */
public abstract class PacketHandler<T extends ProtoMessage> extends RetryHandler
{

    /**
     * 返回包的内容
     */
    public T request = null;
    public boolean ignoreResponse = false;

    public PacketHandler(T request)
    {
        super();
        this.request = request;
    }

    @Override
    public final void onResponse(Packet<?> sentPacket, Packet<?> receivedPacket)
    {
        if (ignoreResponse)
        {
            onSuccess(sentPacket, null, null);
        }
        else
        {
            PacketResult<T> result = parseResponse(receivedPacket);
            if (result.resultCode != ResultCode.SUCCESS)
            {
                SocketStatus status = SocketStatus.PARSE_ERROR;
                // Only a head error code is mapped through NetworkManager to a specific status;
                // every other parse failure becomes PARSE_ERROR.
                if (result.resultCode == ResultCode.HEAD_ERROR_CODE)
                {
                    ResponseInfo msgHead = PacketUtil.getMsgHead(receivedPacket);
                    status = NetworkManager.getInstance().mapErrorCode(msgHead, msgHead.getErrorCode());
                }
                // 解析失败
                onFail(sentPacket, status);
            }
            else if (!isValid(result))
            {
                // 校验无效
                onFail(sentPacket, SocketStatus.PARSE_ERROR);
            }
            else
            {
                onSuccess(sentPacket, result.head, result.body);
            }
        }
    }

    @Override
    public final boolean onFail(Packet<?> sentPacket, SocketStatus status)
    {
        return super.onFail(sentPacket, status);
    }

    @Override
    public final void onRetryFailed(Packet<?> sentPacket, SocketStatus status)
    {
        onFailed(sentPacket, status);
    }

    public PacketResult<T> parseResponse(Packet<?> packet)
    {
        return request == null ? PacketUtil.parseNoBodyResponse(packet) : PacketUtil.parseResponse(packet, request);
    }

    /**
     * 校验结果的有效性
     */
    public boolean isValid(PacketResult<T> result)
    {
        return true;
    }

    public abstract void onSuccess(Packet<?> sendPacket, ResponseInfo head, T body);

    public abstract void onFailed(Packet<?> packet, SocketStatus status);

}
