/*
 * Fails one packet on the operation thread: it is removed from pending, its timeout is cancelled,
 * and its listener, if any, gets onFail with reason. inFlight is not changed here.
 */
package com.lorlerex.network.socket;

class SendFailTask implements Runnable {

    final SocketClient client;
    final Packet packet;
    final SocketStatus reason;

    SendFailTask(SocketClient client, Packet packet, SocketStatus reason) {
        this.client = client;
        this.packet = packet;
        this.reason = reason;
    }

    @Override
    public void run() {
        client.pending.remove(packet);
        client.removeTimeout(packet);
        PacketCallback listener = packet.listener;
        if (listener != null) {
            listener.onFail(packet, reason);
        }
    }
}
