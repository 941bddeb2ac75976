/*
 * Opens a connection on the operation thread: it records the target, drops any current connection
 * thread and starts a new SocketSelectThread that shares the client's inFlight list and reports to
 * the client as its listener.
 */
package com.lorlerex.network.socket;

import com.lorlerex.common.DebugConfig;
import com.lorlerex.common.Logger2;

class ConnectTask implements Runnable {

    final SocketClient client;
    final String host;
    final int port;

    ConnectTask(SocketClient client, String host, int port) {
        this.client = client;
        this.host = host;
        this.port = port;
    }

    @Override
    public void run() {
        Logger2.debug("before connect:" + String.valueOf(client.pending));
        DebugConfig.logRequests("before connect:", client.inFlight);

        // Null-safe change test: a different host on either side, or a different port, resets the
        // reconnect count; 'a':80 to 'a':81 resets it, a retry to the same target does not.
        if ((client.host != null && !client.host.equals(host)) || (host != null && !host.equals(client.host))
                || client.port != port) {
            client.reconnectCount.set(0);
        }

        client.host = host;
        client.port = port;
        Logger2.debug(" open socket " + client.host + ":" + client.port);
        if (client.port > 0) {

            // SUCCESS drops the old thread without failing pending packets, so queued requests
            // survive for the new connection.
            client.disconnectNow(SocketStatus.SUCCESS);

            client.connectionThread = new SocketSelectThread(client.host, client.port, client.inFlight);
            client.connectionThread.setPacketClass(client.packetClass);

            client.connectionThread.setListener(client);
            client.connectionThread.start();
            client.connectionThread.awaitInit(3000);
        }
    }
}
