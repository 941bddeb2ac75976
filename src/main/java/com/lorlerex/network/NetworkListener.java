/*
 * Two callbacks without arguments; listeners get no reason for a disconnect.
 */
package com.lorlerex.network;

/**
 * Told when the connection to the server comes up or goes down.
 */
public interface NetworkListener {
    void onNetworkConnected();

    void onNetworkDisconnected();
}
