/*
 * Serializes the push service's work on one looper, mapping each message code to a
 * PushReceiverService method. Every dispatch is wrapped in the service's wake lock. While the
 * service is CONNECTING, every message except the connect result and UI-state changes is re-posted
 * after 500 ms, repeatedly, until the connect result moves the state on.
 */
package com.lorlerex.network.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lorlerex.common.Logger2;

class PushHandler extends Handler {
    final static int MSG_CONNECT_FINISH = 0;
    final static int MSG_SEND_PACKET_REQUEST = 1;
    final static int MSG_SHUTDOWN = 2;
    final static int MSG_SET_UISTATE = 3;
    final static int MSG_CHECK_PUSH = 4;
    final static int MSG_NETWORK_CHANGED = 5;
    final static int MSG_ACCOUNT_CHANGED = 6;

    final PushReceiverService service;
    public PushHandler(PushReceiverService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The lock is held for the whole dispatch, and the release sits in finally, so a handler
        // that throws still releases it and acquire/release stay paired per message.
        service.acquireWakeLock();
        try {
            super.dispatchMessage(msg);
        }finally {
            service.releaseWakeLock();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        Logger2.debug(msg.toString());

        // while connecting, postpone everything except the connect result and UI state changes
        if(service.serviceState == PushReceiverService.SERVICE_STATE_CONNECTING
                    && MSG_CONNECT_FINISH != msg.what && MSG_SET_UISTATE != msg.what) {
            Logger2.debug("connecting，resend msg:" + msg.what);
            // A copy is posted because the original message is recycled by the looper once this
            // dispatch returns.
            sendMessageDelayed(Message.obtain(msg), 500);
            return;
        }

        switch (msg.what) {
            case PushHandler.MSG_CONNECT_FINISH:
                // A String payload means failure unless it is empty, and a message with no payload
                // means success. For example, "error" from NetworkLoadCallback gives false, while
                // a bare MSG_CONNECT_FINISH gives true.
                boolean success = !(msg.obj instanceof String)
                        || TextUtils.isEmpty((String)(msg.obj));
                service.onConnectResult(success);
                break;
            case PushHandler.MSG_SEND_PACKET_REQUEST:
                service.sendPullPush();
                break;
            case PushHandler.MSG_SHUTDOWN:
                service.shutdown();
                break;
            case PushHandler.MSG_SET_UISTATE:
                // The state is stored before it is handled so that later MSG_CHECK_PUSH messages
                // re-run the same state.
                service.uiState = msg.arg1;
                service.handleUiState(service.uiState);
                break;
            case PushHandler.MSG_CHECK_PUSH:
                service.handleUiState(service.uiState);
                break;
            case PushHandler.MSG_NETWORK_CHANGED:
                service.onNetworkChanged();
                break;
            case PushHandler.MSG_ACCOUNT_CHANGED:
                service.onAccountChanged();
                break;
            default:
                break;
        }
    }
}
