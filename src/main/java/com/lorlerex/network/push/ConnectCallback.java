/*
 * Receives one boolean saying whether binding to the push service succeeded.
 */
package com.lorlerex.network.push;

/**
 * Told whether binding to the push service succeeded.
 */
interface ConnectCallback {
    void onResult(boolean success);
}
