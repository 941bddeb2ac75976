/*
 * Withdraws one packet on the operation thread: it is removed from inFlight (under that list's
 * lock) and from pending, and its timeout is cancelled. Matching uses Packet.equals, so the first
 * packet with the same id is removed; no listener is notified.
 */
package com.lorlerex.network.socket;

import com.lorlerex.common.DebugConfig;
import com.lorlerex.common.Logger2;

class CancelTask implements Runnable {

    final SocketClient client;
    final Packet packet;

    CancelTask(SocketClient client, Packet packet) {
        this.client = client;
        this.packet = packet;
    }

    @Override
    public void run() {
        Logger2.debug("packet: " + packet);
        Logger2.debug("before cancel:" + String.valueOf(client.pending));
        DebugConfig.logRequests("before cancel:", client.inFlight);

        synchronized (client.inFlight) {
            client.inFlight.remove(packet);
        }
        client.pending.remove(packet);
        client.removeTimeout(packet);
    }
}
