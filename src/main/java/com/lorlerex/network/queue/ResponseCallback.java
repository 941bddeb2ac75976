/*
 * Response handler for queued packets. It parses the body bytes into a copy shaped by the given
 * proto template and passes the typed result to onResponse. It keeps a link to its NetworkPacket,
 * set by the NetworkPacket constructor. That packet is handed to NetworkManager.cancelSync both
 * after a parsed response and when retries run out.
 */
package com.lorlerex.network.queue;

import com.lorlerex.common.Logger2;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.PacketResult;
import com.lorlerex.network.PacketUtil;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.ResponseMessage;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

/**
 * 同步包的响应回调，解析包体后回调onResponse<br>
 */
public abstract class ResponseCallback<T extends ProtoMessage> extends PacketHandler<ResponseMessage> {
    /** 用于解析包体的模板 */
    public T template = null;

    /**
     * Owning queue entry, assigned by the NetworkPacket constructor; it is the value passed to
     * cancelSync.
     */
    public NetworkPacket packet = null;

    public ResponseCallback(T template) {
        super(new ResponseMessage());
        this.template = template;
    }

    @Override
    public boolean isValid(PacketResult<ResponseMessage> result) {
        // Results without body bytes are rejected before onSuccess.
        return (null != result.body.getBodyBytes());
    }

    @Override
    public void onSuccess(Packet<?> request, ResponseInfo info, ResponseMessage response) {
        MsgBodyBytes mbb = response.getBodyBytes();
        // A nonzero return code is only logged; the body is still parsed and passed on with that
        // code.
        if (response.getRetCode() != 0) {
            Logger2.error("sync packet's retCode:" + response.getRetCode());
        }

        ProtoMessage body = PacketUtil.parseBody(mbb.getBytes(), this.template);
        if (null == body) {
            Logger2.error("parse content fail");
            // A body that cannot be parsed goes down the failure path instead, and onResponse is
            // not called.
            onFail(request, SocketStatus.PARSE_ERROR);
        } else {
            // result is true only when the result flag equals 1. The cast relies on parseBody
            // returning the template's type.
            onResponse(request, info, response.getCmdItem(), (T) body, response.getResultFlag() == 1, response.getRetCode());
            // Runs after onResponse, so subclass handling sees the response before the packet is
            // handed to cancelSync.
            NetworkManager.getInstance().cancelSync(packet);
        }
    }

    @Override
    protected boolean canRetry(Packet<?> request, SocketStatus status) {
        boolean retry = super.canRetry(request, status);
        // Once the base rules allow no more retries, the packet is handed to cancelSync so it is
        // not left as its type's in-flight entry.
        if (retry == false) {
            //sync packet callback retry failed,cancel it
            NetworkManager.getInstance().cancelSync(packet);
        }
        return retry;
    }

    /**
     * Called on a parsed response, with retCode and the result flag passed through from the
     * response message.
     */
    public abstract void onResponse(Packet<?> request, ResponseInfo response, CmdItem item, T body, boolean result, int retCode);
}
