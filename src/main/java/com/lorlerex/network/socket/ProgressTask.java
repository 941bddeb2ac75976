/*
 * Relays send progress on the operation thread to the listener of the pending packet whose id
 * matches, passing that queued instance rather than the reported one. Only the first match is
 * notified, and a packet no longer pending gets no callback.
 */
package com.lorlerex.network.socket;

import com.lorlerex.common.Logger2;

class ProgressTask implements Runnable {

    final SocketClient client;
    final Packet packet;
    final int progress;
    final int total;

    ProgressTask(SocketClient client, Packet packet, int progress, int total) {
        this.client = client;
        this.packet = packet;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        Logger2.debug(packet + " sned progress:" + progress + "/" + total);
        for (Packet<?> p : client.pending) {
            if (p.getId() == packet.getId()) {
                if (p.listener != null) {
                    p.listener.onProgress(p, progress, total);
                }
                break;
            }
        }
    }
}
