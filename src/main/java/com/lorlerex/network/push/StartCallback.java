/*
 * Default-start callback: after a successful bind it sends UI state 1, which makes the service
 * disconnect, then finishes the load handler; a failed bind leaves the handler unfinished.
 */
package com.lorlerex.network.push;

import com.lorlerex.boot.LoadFinishHandler;

class StartCallback implements ConnectCallback {
    final PushServiceConnector owner;
    final LoadFinishHandler callback;

    StartCallback(PushServiceConnector owner, LoadFinishHandler callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            owner.sendUiState(1);
            callback.finish();
        }
    }
}
