/*
 * Hands queued packets to the connection thread for writing. It proceeds only when the device
 * network is up and a live, connected select thread exists; otherwise it closes, reconnects or
 * waits. Unsent pending packets are marked sent and appended to the shared inFlight list, then
 * OP_WRITE interest is added and the selector is woken.
 */
package com.lorlerex.network.socket;

import java.nio.channels.SelectionKey;
import java.util.ArrayList;

import com.lorlerex.common.DebugConfig;
import com.lorlerex.common.Logger2;

class FireTask implements Runnable {

    final SocketClient client;

    FireTask(SocketClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (!NetworkState.isConnected()) {
            Logger2.debug("can't fire: Network is unavailable");
            // close posts a CloseTask, so pending packets fail with NETWORK_UNAVAILABLE once it
            // runs.
            client.close(SocketStatus.NETWORK_UNAVAILABLE);
        } else if (client.connectionThread == null || client.connectionThread.isShutDown()) {
            Logger2.debug("can't fire: " + (client.connectionThread == null ? "mConnectionThread is null" : "STATE_CLOSED"));
            client.reconnect(SocketStatus.THREAD_ERROR);
        } else if (!client.connectionThread.isNetworkConnected()) {
            // Nothing is sent now; onConnected posts another fire once the select thread reports
            // the connection.
            Logger2.debug("can't fire: haven't connected");
        } else {
            Logger2.debug("before fire:" + String.valueOf(client.pending));
            DebugConfig.logRequests("before fire:", client.inFlight);

            ArrayList<Packet<?>> sendingList = new ArrayList<Packet<?>>();
            if (client.pending.isEmpty()) {
                Logger2.debug("request queue is empty ,cancel fire");
            } else {
                for (Packet<?> p : client.pending) {
                    // The sent flag keeps a packet from entering inFlight twice when fire runs
                    // repeatedly.
                    if (!p.sent) {
                        sendingList.add(p);
                        p.sent = true;
                    }
                }

                synchronized (client.inFlight) {
                    client.inFlight.addAll(sendingList);
                }

                if (!client.connectionThread.addInterestOps(SelectionKey.OP_WRITE)) {
                    Logger2.debug("can't fire: invalid SelectionKey");
                } else {
                    client.connectionThread.wakeSelector();
                }
            }
        }
    }
}
