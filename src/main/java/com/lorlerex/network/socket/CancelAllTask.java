/*
 * Runs on the client's operation thread to drop every outstanding packet: inFlight is emptied
 * under its lock, then failAll calls onFail with reason on each pending packet's listener and
 * clears pending. Any exception is logged and not rethrown.
 */
package com.lorlerex.network.socket;

import com.lorlerex.common.DebugConfig;
import com.lorlerex.common.Logger2;

class CancelAllTask implements Runnable {

    final SocketClient client;
    final SocketStatus reason;

    CancelAllTask(SocketClient client, SocketStatus reason) {
        this.client = client;
        this.reason = reason;
    }

    @Override
    public void run() {
        Logger2.debug("before cancelAll:" + String.valueOf(client.pending));
        DebugConfig.logRequests("before cancelAll:", client.inFlight);

        try {
            synchronized (client.inFlight) {
                client.inFlight.clear();
            }
            client.failAll(reason);
        } catch (Exception e) {
            Logger2.debug(e);
        }
    }
}
