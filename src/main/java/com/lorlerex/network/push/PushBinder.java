/*
 * Binder object that the main process calls into. Each call only posts a message to the service's
 * PushHandler and returns, so the work runs later on the handler's thread; setUiState passes the
 * new state in arg1.
 */
package com.lorlerex.network.push;

import com.lorlerex.common.Logger2;

class PushBinder extends PushReceiverStub {
    final PushReceiverService service;
    PushBinder(PushReceiverService service) {
        this.service = service;
    }

    @Override
    public void setUiState(int state) {
        Logger2.debug("setUIState to " + state + " by main process");
        service.handler.obtainMessage(PushHandler.MSG_SET_UISTATE, state, 0).sendToTarget();
    }

    @Override
    public void onNetworkStateChanged() {
        Logger2.debug("onNetworkStateChanged by main process");
        service.handler.obtainMessage(PushHandler.MSG_NETWORK_CHANGED).sendToTarget();
    }

    @Override
    public void onAccountChanged() {
        service.handler.obtainMessage(PushHandler.MSG_ACCOUNT_CHANGED).sendToTarget();
    }
}
