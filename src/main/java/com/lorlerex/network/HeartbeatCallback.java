/*
 * Counts heartbeat packets that finally fail with TIME_OUT in the manager's shared counter; once
 * two have piled up and a connection exists, it closes that connection as SERVER_CLOSED and resets
 * the count.
 */
package com.lorlerex.network;

import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.lorlerex.common.Logger2;

class HeartbeatCallback extends RetryHandler
{
    final NetworkManager manager;

    HeartbeatCallback(NetworkManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onRetryFailed(Packet<?> packet, SocketStatus status)
    {
        if (status == SocketStatus.TIME_OUT)
        {
            manager.heartbeatTimeouts++;
            // Other final statuses neither raise nor reset the count.
            if (manager.heartbeatTimeouts >= 2 && manager.connection != null)
            {
                Logger2.warn("heart beat packet continuous timeout" + manager.heartbeatTimeouts + " times，server maybe has close connection");
                // Reset before closing, so the next run of timeouts starts from zero.
                manager.heartbeatTimeouts = 0;
                // 心跳包连续超时2次，断开TCP连接
                manager.connection.close(SocketStatus.SERVER_CLOSED);
            }
        }
    }
}
