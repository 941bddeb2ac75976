/*
 * Adds a packet to the client's pending list when run.
 */
package com.lorlerex.network.socket;

/**
 * Queues a packet on the client's thread; the FireTask posted after it writes it out.
 */
class SendTask implements Runnable {
    final SocketClient client;
    final Packet<?> packet;

    SendTask(SocketClient client, Packet<?> packet) {
        this.client = client;
        this.packet = packet;
    }

    @Override
    public void run() {
        // The contains check keeps a packet that is posted twice from being queued twice.
        if (!client.pending.contains(packet)) {
            client.pending.add(packet);
        }
    }
}
