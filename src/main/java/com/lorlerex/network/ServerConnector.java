/*
 * Binds a ServerConnector2 to the NetworkManager: selecting a server reports the connection to the
 * manager and turns debug reporting on, while a failed search turns it off and ignores the advice
 * string.
 */
package com.lorlerex.network;

import android.os.Handler;

import com.lorlerex.network.socket.SocketClient;
import com.lorlerex.common.DebugConfig;

class ServerConnector extends ServerConnector2
{
    final NetworkManager manager;
    ServerConnector(NetworkManager manager, SocketClient connection, Handler handler)
    {
        super(connection, handler);
        this.manager = manager;
    }

    @Override
    protected void onServerSelected(ServerAddress remoteAddress)
    {
        manager.onConnected(remoteAddress);
        DebugConfig.setDebug(true);
    }

    @Override
    protected void onFailed(String advise)
    {
        DebugConfig.setDebug(false);
    }
}
