/*
 * Boot callback for push-mode startup: it stores the engine's network manager on the service and
 * registers the service as its push listener, even on failure, then posts MSG_CONNECT_FINISH. A
 * failed boot attaches the "error" string, which PushHandler reads as a failed connect, so
 * onConnectResult(false) then releases the manager.
 */
package com.lorlerex.network.push;

import com.lorlerex.boot.BootCallback;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.NetworkManager;

class NetworkLoadCallback implements BootCallback {
    final PushReceiverService service;
    NetworkLoadCallback(PushReceiverService service) {
        this.service = service;
    }

    @Override
    public void onBootFinished(boolean success) {
        service.networkManager = NetworkManager.getInstance();
        service.networkManager.setPushListener(service);
        if(success)
            service.handler.obtainMessage(PushHandler.MSG_CONNECT_FINISH).sendToTarget();
        else {
            Logger2.debug("load networkManager Failed");
            service.handler.obtainMessage(PushHandler.MSG_CONNECT_FINISH, "error").sendToTarget();
        }
    }
}
