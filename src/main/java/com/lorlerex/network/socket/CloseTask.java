/*
 * Closes the connection on the operation thread through disconnectNow; unless reason is SUCCESS,
 * that also empties inFlight and fails every pending packet with reason.
 */
package com.lorlerex.network.socket;

import com.lorlerex.common.DebugConfig;
import com.lorlerex.common.Logger2;

class CloseTask implements Runnable {

    final SocketClient client;
    final SocketStatus reason;

    CloseTask(SocketClient client, SocketStatus reason) {
        this.client = client;
        this.reason = reason;
    }

    @Override
    public void run() {
        Logger2.debug("before close:" + String.valueOf(client.pending));
        DebugConfig.logRequests("before close:", client.inFlight);
        client.disconnectNow(reason);
    }
}
