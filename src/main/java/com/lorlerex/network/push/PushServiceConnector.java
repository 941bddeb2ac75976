/*
 * Main-process singleton that starts and binds PushReceiverService, then relays network, account
 * and UI-state changes to it through IPushReceiverService. Each bind carries a ConnectCallback
 * that gets one result, from connection, failure or disconnection, after which it is dropped.
 * connectDefault binds and sends UI state 1 so the service disconnects, and connectWithAction
 * sends state 2, rebinding first if needed, so the service pulls again. The auto-start flag lives
 * in the public_settings preferences, which the service also writes when no session exists.
 */
package com.lorlerex.network.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.deeplink.DeepLinkService;

/**
 * Main-process side that starts and binds {@link PushReceiverService} and talks to it
 * through {@link IPushReceiverService}.
 */
public class PushServiceConnector implements ServiceConnection {
    private static PushServiceConnector instance = null;
    /**
     * Null before onServiceConnected and after onServiceDisconnected; the relay methods check it
     * and do nothing while it is null.
     */
    private IPushReceiverService remoteService = null;
    private ConnectCallback callback = null;
    /**
     * Set once an account change has been sent, so later changes are not sent until push mode
     * clears the flag.
     */
    private boolean rebindPending = false;

    public static PushServiceConnector getInstance() {
        if (null == instance) {
            synchronized (PushServiceConnector.class) {
                if (null == instance) {
                    instance = new PushServiceConnector();
                }
            }
        }
        return instance;
    }

    public synchronized void bindPushService(String action, ConnectCallback callback) {
        // Fails any callback still pending from an earlier bind before replacing it.
        notifyCallback(false);
        this.callback = callback;
        if(remoteService != null) {
            Logger2.debug("Service connect already exist，no need rebind");
            // With a live connection, the new callback succeeds at once without starting or
            // binding the service.
            notifyCallback(true);
            return;
        }
        Context ctx = BaseEngine.getInstance().getContext();
        Intent bindIntent = new Intent(ctx, PushReceiverService.class);
        bindIntent.setAction(action);
        Logger2.debug("bindPushService");

        try {
            // startService returns null when the component cannot be found. The bind below uses
            // flags 0, without BIND_AUTO_CREATE, so the start call is what creates the service.
            if(null == ctx.startService(bindIntent)) {
                Logger2.warn("service is not exist");
                notifyCallback(false);
                return;
            }
            ctx.bindService(bindIntent, this, 0);
        }catch(Exception e) {
            Logger2.exception(e);
            notifyCallback(false);
        }
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder boundService) {
        Logger2.debug("Service connect success");
        remoteService = PushReceiverStub.asInterface(boundService);
        notifyCallback(true);
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        Logger2.debug("Service disconnected");
        remoteService = null;
        notifyCallback(false);
    }

    /**
     * The callback is cleared after it runs, so each one sees a single result.
     */
    protected void notifyCallback(boolean success) {
        if(callback != null) {
            callback.onResult(success);
            callback = null;
        }
    }

    public void notifyNetworkChanged() {
        Logger2.debug("");
        if(remoteService != null) {
            try {
                remoteService.onNetworkStateChanged();
            } catch(RemoteException e) {
                Logger2.exception(e);
            }
        }
    }

    /**
     * Only starts DeepLinkService and never binds it; exceptions are logged.
     */
    public synchronized void startDeepLinkService() {
        Logger2.debug("");
        Context ctx = BaseEngine.getInstance().getContext();
        Intent bindIntent = new Intent(ctx, DeepLinkService.class);
        bindIntent.setAction("com.lorlerex.network.deeplink.DeepLinkService");

        try {
            if(null == ctx.startService(bindIntent)) {
                Logger2.warn("service is not exist");
            } else {
                ctx.startService(bindIntent);
            }
        }catch(Exception e) {
            Logger2.exception(e);
        }
    }

    public void connectWithAction(String action) {
        Logger2.debug("");
        notifyAccountChanged();
        // With no connection, or when setUiState(2) fails, a new bind is made, and
        // ReconnectCallback repeats the account notice and state 2 once it connects. For example,
        // after onServiceDisconnected remoteService is null, so this bind path runs.
        if(remoteService == null || !sendUiState(2))
            bindPushService(action, new ReconnectCallback(this));
    }

    public void connectDefault(LoadFinishHandler callback) {
        // If the bind fails, StartCallback never finishes the load handler.
        bindPushService("com.lorlerex.service.ACTION_DEFAULT", new StartCallback(this, callback));
    }

    protected boolean sendUiState(int uiMsgPara) {
        // Returns true only when the remote call returned without throwing.
        if(remoteService == null) Logger2.error("not connect to service");
        else try {
            remoteService.setUiState(uiMsgPara);
            return true;
        } catch(RemoteException e) {
            Logger2.exception(e);
        }
        return false;
    }

    public static boolean isAutoStartEnabled() {
        SharedPreferences sp = BaseEngine.getInstance().getContext().getSharedPreferences("public_settings", Context.MODE_PRIVATE);
        // Defaults to true when the key has never been written.
        return sp.getBoolean("key_auto_start_service", true);
    }
    public static void setAutoStartEnabled(boolean flag) {
        SharedPreferences sp = BaseEngine.getInstance().getContext().getSharedPreferences("public_settings", Context.MODE_PRIVATE);
        try {
            // commit writes synchronously; an OutOfMemoryError is handed to the engine instead of
            // being thrown on.
            sp.edit().putBoolean("key_auto_start_service", flag).commit();
        } catch (OutOfMemoryError e) {
            BaseEngine.getInstance().onOutOfMemory(e);
        }
    }

    public void notifyAccountChanged() {
        // The service process never forwards account changes itself.
        if(BaseEngine.getInstance().isServiceProcess())
            return;

        // In push mode the pending flag is only cleared. Otherwise one notice is sent per pending
        // period, so two account switches without a push-mode pass in between send only the first.
        if(BaseEngine.getInstance().isPushMode())
            rebindPending = false;
        else if(remoteService != null && !rebindPending) {
            rebindPending = true;
            try {
                remoteService.onAccountChanged();
            } catch(RemoteException e) {
                Logger2.exception(e);
            }
        }
    }
}
