/*
 * Business-level unit held in a per-type PacketQueueManager queue. It pairs a type index with its
 * ResponseCallback and links the callback back to this packet. Once sent, response holds the
 * outgoing MsgPacket that was created for it.
 */
package com.lorlerex.network.queue;

import com.lorlerex.network.MsgPacket;

/**
 * 数据包封装的业务层数据<br>
 */
public class NetworkPacket {
    public byte type = -1;
    /**
     * Must be non-null: the constructor and toString both dereference it.
     */
    public ResponseCallback<?> callback = null;
    /**
     * Set by PacketQueueManager.sendPacket to the request it sent, so hasResponse means "already
     * sent", and cancel lookups match on this reference.
     */
    public MsgPacket response = null;

    /** 是否可以和别的包合并(两个请求都没有响应回来的情况下，后面的请求可以丢弃) */
    public boolean mergeable = true;

    public NetworkPacket(byte type, ResponseCallback<?> callback) {
        this.type = type;
        this.callback = callback;
        // 回调持有所属的包
        callback.packet = this;
    }

    @Override
    public String toString() {
        String result = (this.response != null ? this.response : "") + " callback:" + callback.hashCode();
        return result;
    }

    public boolean hasResponse() {
        return (null != this.response);
    }
}
