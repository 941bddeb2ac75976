/*
 * Single-method listener given a pushed packet and an int what.
 */
package com.lorlerex.network;

import com.lorlerex.network.socket.Packet;

/**
 * Told of a packet the server pushed to the service process.
 */
public interface PushListener {
    void onPushNotify(int what, Packet<?> packet);
}
