/*
 * Runnable holding a manager and a packet that, when run, only calls NetworkManager.send with that
 * packet.
 */
package com.lorlerex.network;

import com.lorlerex.network.socket.Packet;

/**
 * Sends a retried copy of a packet once its delay is over.
 */
class ResendTask implements Runnable {
    final NetworkManager manager;
    final Packet<?> packet;

    ResendTask(NetworkManager manager, Packet<?> packet) {
        this.manager = manager;
        this.packet = packet;
    }

    @Override
    public void run() {
        manager.send(packet);
    }
}
