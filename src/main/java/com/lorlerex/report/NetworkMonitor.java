/*
 * Sends report packets over its own socket to the report server. Each packet's callback is wrapped
 * so that failed sends are re-sent as copies, and the connection is closed after a response or a
 * final failure.
 */
package com.lorlerex.report;

import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.PacketCallback;
import com.lorlerex.network.socket.SocketClient;
import com.lorlerex.network.socket.SocketStatus;

/**
 * One connection to the report server for one batch of reports. A failed send is retried on
 * it while the packet allows; the connection is shut down once the batch is answered or has
 * finally failed.
 */
class NetworkMonitor {
    final ReportService service;
    private final SocketClient client = new SocketClient(MsgPacket.class);

    NetworkMonitor(ReportService service) {
        this.service = service;
    }

    void prepare() {
        client.connect(service.SERVER.host, service.SERVER.port);
    }

    void send(MsgPacket packet) {
        // The packet's own callback is kept and called from the wrapper, which takes its place on
        // the packet.
        final PacketCallback callback = packet.listener;
        packet.listener = new PacketCallback() {
            @Override
            public void onProgress(Packet<?> p, int sendBytes, int totalBytes) {
                callback.onProgress(p, sendBytes, totalBytes);
            }

            @Override
            public void onResponse(Packet<?> request, Packet<?> response) {
                callback.onResponse(request, response);
                client.shutdown();
            }

            @Override
            public boolean onFail(Packet<?> p, SocketStatus reason) {
                // A retryable packet is sent again as a copy and the failure is not passed on; the
                // wrapper returns true in that case.
                if (p != null && p.canRetry()) {
                    client.send(p.copy());
                    return true;
                }
                client.shutdown();
                // The original callback always gets MAX_RETRY, whatever reason was reported, and
                // also when p is null.
                return callback.onFail(p, SocketStatus.MAX_RETRY);
            }
        };
        client.send(packet);
    }
}
