/*
 * Callbacks from the connection thread; SocketClient implements them and turns received packets,
 * progress and closure into posted tasks.
 */
package com.lorlerex.network.socket;

import java.util.ArrayList;

/**
 * 连接的监听
 * 
 *
 */
public interface ConnectionListener {
    public void onReceive(ArrayList<Packet<?>> packets);

    public void onConnected();

    public void onProgress(Packet<?> packet, int byteWritten, int byteTotal);

    public void onClosed(SocketStatus reason);

}
