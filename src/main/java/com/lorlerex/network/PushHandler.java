/*
 * Callback for packets the server pushes, given with the command it was registered for.
 */
package com.lorlerex.network;

import com.lorlerex.network.socket.Packet;

/**
 * Handles the packets the server pushes for one command (NetworkManager.registerPushHandler).
 */
public interface PushHandler {
    void onPush(int cmd, Packet<?> packet);
}
