/*
 * Base PacketCallback whose onFail asks NetworkManager.retryRequest for a retry. When the packet
 * is null or MAX_RETRY comes back, it calls the onRetryFailed hook instead. onProgress, onResponse
 * and onRetryFailed do nothing here, so subclasses override the ones they need.
 */
package com.lorlerex.network;

import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.PacketCallback;
import com.lorlerex.network.socket.SocketStatus;

/**
 * Packet callback that retries a failed request through NetworkManager and tells
 * onRetryFailed once no retry is left.
 */
public class RetryHandler implements PacketCallback {

    @Override
    public void onProgress(Packet<?> packet, int sendBytes, int totalBytes) {
    }

    @Override
    public void onResponse(Packet<?> request, Packet<?> response) {
    }

    @Override
    public boolean onFail(Packet<?> packet, SocketStatus reason) {
        // Returns true once a retry has started, and false after onRetryFailed has been called.
        if (canRetry(packet, reason)) {
            return true;
        }
        onRetryFailed(packet, reason);
        return false;
    }

    /** Starts a retry (sent, scheduled or parked until connected); false when none is allowed. */
    protected boolean canRetry(Packet<?> packet, SocketStatus reason) {
        return packet != null && NetworkManager.getInstance().retryRequest(packet, reason) != SocketStatus.MAX_RETRY;
    }

    public void onRetryFailed(Packet<?> packet, SocketStatus reason) {
    }
}
