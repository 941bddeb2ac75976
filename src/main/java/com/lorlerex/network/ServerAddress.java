/*
 * Immutable host and port, parsed from "host:port" and printed back in the same form.
 */
package com.lorlerex.network;

/**
 * A server's "host:port" (as stored in the settings).
 */
public class ServerAddress {
    public final String host;
    public final int port;

    public ServerAddress(String address) {
        // Splits at the last ':', so "::1:80" gives host "::1" and port 80; input without ':'
        // makes substring throw.
        int i = address.lastIndexOf(':');
        this.host = address.substring(0, i).trim();
        this.port = Integer.parseInt(address.substring(i + 1).trim());
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
