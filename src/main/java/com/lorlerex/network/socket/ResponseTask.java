/*
 * Matches an incoming packet to a pending request by id on the operation thread; a match leaves
 * pending, its timeout is cancelled and its listener gets the response, otherwise responseListener
 * receives the packet.
 */
package com.lorlerex.network.socket;

import com.lorlerex.common.Logger2;

class ResponseTask implements Runnable {

    final SocketClient client;
    final Packet packet;

    ResponseTask(SocketClient client, Packet packet) {
        this.client = client;
        this.packet = packet;
    }

    @Override
    public void run() {
        Logger2.debug("hand out response packet :" + packet);

        for (Packet<?> request : client.pending) {
            if (request.getId() == packet.getId()) {
                client.pending.remove(request);
                client.removeTimeout(request);
                if (request.listener != null) {
                    request.listener.onResponse(request, packet);
                }
                // Returning right after the removal keeps the for-each loop from stepping over the
                // changed list.
                return;
            }
        }

        //在客户端队列没有查找到相应的包，交给服务监听器去处理
        if (client.responseListener != null) {
            client.responseListener.onPush(packet);
        }
    }
}
