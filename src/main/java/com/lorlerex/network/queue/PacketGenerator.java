/*
 * Base strategy that PacketQueueManager asks how many queue types exist, what to call them, and
 * how to build each request. This class declares zero types, refuses every packet and builds no
 * request, so subclasses supply the real behaviour.
 */
package com.lorlerex.network.queue;

import com.lorlerex.network.MsgPacket;

/**
 * 为各类型的包生成请求数据
 */
public class PacketGenerator {
    /** 队列类型的数量 */
    public int getTypeCount() {
        // The manager creates queues only for types 0 to this value minus one.
        return 0;
    }

    /** 类型名称，用于日志 */
    public String getTypeName(int type) {
        return String.valueOf(type);
    }

    /**
     * 当前包是否可以发送<br>
     * 返回false时会在队列中删除该包<br>
     */
    public boolean canSend(NetworkPacket packet) {
        return false;
    }

    /** 返回可直接用于发送的MsgPacket */
    public MsgPacket createRequest(NetworkPacket packet) {
        return null;
    }

}
