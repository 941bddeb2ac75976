/*
 * Callback for server packets that match no pending request.
 */
package com.lorlerex.network.socket;

/**
 * Receives the packets that answer no pending request, i.e. the server's pushes.
 */
public interface PacketListener {
    void onPush(Packet<?> packet);
}
