/*
 * Per-packet callbacks that ProgressTask, ResponseTask, SendFailTask and SocketClient.failAll
 * invoke on a packet's listener.
 */
package com.lorlerex.network.socket;

/**
 * Callbacks for packet sending
 *
 */
public interface PacketCallback {
    void onProgress(Packet<?> packet, int sendBytes, int totalBytes);
    void onResponse(Packet<?> request, Packet<?> response);
    boolean onFail(Packet<?> packet, SocketStatus reason);
}
