/*
 * Background service that logs into the server in push mode and, while uiState is 2, sends a pull
 * request every 30 seconds. serviceState goes from STOPPED to WAITING_CONNECT on start, to
 * CONNECTING in connect(), to CONNECTED on success and to CHECK_PUSH while pulling. disconnect()
 * returns it to WAITING_CONNECT, and shutdown() to STOPPED. Calls from the main process
 * (PushBinder), the boot result (NetworkLoadCallback) and network push notices arrive as
 * PushHandler messages on the main looper. Pull replies go through PullPacketHandler, which saves
 * the notify time and sequence and hands the items back here for the push manager.
 */
package com.lorlerex.network.push;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSettings;
import com.lorlerex.common.DebugConfig;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.AlarmReceiver;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.PushListener;
import com.lorlerex.network.proto.ItemBatch;
import com.lorlerex.network.proto.PushMessage2;
import com.lorlerex.network.socket.NetworkState;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.settings.PublicSettings;

import java.util.List;

/**
 * Background service that keeps the push connection and periodically pulls push messages.
 */
public class PushReceiverService extends Service implements PushListener {
    /**
     * Id passed to startForeground; it is 1 when DebugConfig.enableTest is set, otherwise 0.
     */
    protected final static int notificationId = DebugConfig.enableTest ? 1: 0;

    /**
     * Static, so the push manager builds the notification once and later starts and service
     * instances reuse it.
     */
    protected static Notification foregroundNotification = null;

    private IBinder binder = new PushBinder(this);
    private PowerManager.WakeLock wakeLock;
    private static PushReceiverService instance;

    /**
     * Created in onCreate; PushBinder and NetworkLoadCallback post to it, so they depend on
     * onCreate having run.
     */
    com.lorlerex.network.push.PushHandler handler = null;
    /**
     * Null until NetworkLoadCallback sets it. connect() reads null as needing a full session
     * start, and releaseNetworkManager clears it again.
     */
    NetworkManager networkManager;

    /**
     * UI state sent by the main process: 1 makes handleUiState disconnect, 2 makes it pull, and
     * other values are ignored. It starts at 2, so the service pulls until told otherwise.
     */
    int uiState = 2;
    public final static int SERVICE_STATE_STOPPED = 0;
    public final static int SERVICE_STATE_WAITING_CONNECT = 1;
    public final static int SERVICE_STATE_CONNECTING = 2;
    public final static int SERVICE_STATE_CONNECTED = 3;
    public final static int SERVICE_STATE_CHECK_PUSH = 4;
    int serviceState = SERVICE_STATE_STOPPED;
    /**
     * Timeout counter shared with PullPacketHandler; it is reset on every connect result.
     */
    int pullFailCount = 0;

    @Override
    public void onCreate() {
        Logger2.debug("");
        // Partial wake lock taken and released around each PushHandler dispatch.
        wakeLock = ((PowerManager)getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SPA_PUSH");
        // Because the handler uses the main looper, messages and the lifecycle callbacks below run
        // on the same thread.
        handler = new com.lorlerex.network.push.PushHandler(this, Looper.getMainLooper());
        instance = this;
        // Loads the public settings that onAccountChanged compares the current uin against.
        PublicSettings.getInstance().load(null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.debug("");
        return binder;
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        Logger2.debug("onStart " + intent);

        // A repeated start is only logged; the steps below still run.
        if(serviceState != SERVICE_STATE_STOPPED) {
            Logger2.debug("repeat start");
        }
        // The service is promoted to the foreground on every start, including starts with a null
        // intent.
        startForegroundNotification();

        // A null intent leaves serviceState unchanged. Otherwise a stopped service moves to
        // WAITING_CONNECT, the only state from which connect() proceeds.
        if(null != intent) {
            if(serviceState == SERVICE_STATE_STOPPED)
                serviceState = SERVICE_STATE_WAITING_CONNECT;
            String action = intent.getAction();
            // Only the network-change action does extra work here; the connection itself is
            // started later by a pull or UI-state message.
            if("com.lorlerex.service.ACTION_DEFAULT".equals(action)) {
                // 启动服务
            } else if("com.lorlerex.service.ACTION_NETWORKCHG".equals(action)) {
                onNetworkChanged();
            } else if("com.lorlerex.service.ACTION_CHECKPUSH".equals(action)) {
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // START_NOT_STICKY means the system does not recreate the service after killing it;
        // PushServiceConnector starts it again when it binds.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger2.debug("");
        stopForeground(true);
        instance = null;
        // The whole process is killed after teardown, so the engine and socket state are discarded
        // with it.
        Process.killProcess(Process.myPid());
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger2.debug("");
        // Returning false means onRebind is not called for later binds.
        return false;
    }

    final void acquireWakeLock() {
        wakeLock.acquire();
    }
    final void releaseWakeLock() {
        wakeLock.release();
    }

    private void connect() {
        // Without network, the state stays WAITING_CONNECT, so a later pull or UI-state message
        // can retry.
        if(!NetworkState.isConnected()) {
            Logger2.debug("network isn't available");
            return;
        }
        if(serviceState != SERVICE_STATE_WAITING_CONNECT) {
            Logger2.error("error service state:" + serviceState + ", can't connect");
            return;
        }
        Logger2.debug("connecting");
        serviceState = SERVICE_STATE_CONNECTING;
        // With an existing manager, the connection counts as already up and onConnectResult(true)
        // runs at once. Otherwise the result arrives later as MSG_CONNECT_FINISH, and PushHandler
        // holds back other messages until then.
        if(networkManager == null) {
            connectWithSession();
        } else {
            onConnectResult(true);
        }
    }

    private void disconnect() {
        if(serviceState == SERVICE_STATE_STOPPED)
            return;
        Logger2.debug("close connect with server");
        // Removes the pending 30-second pull, which would otherwise find WAITING_CONNECT and
        // reconnect right after this close.
        handler.removeMessages(PushHandler.MSG_SEND_PACKET_REQUEST);
        if(networkManager != null)
            releaseNetworkManager();
        serviceState = SERVICE_STATE_WAITING_CONNECT;
    }

    private void connectWithSession() {
        // Reloads the user and settings from storage so the session check below sees the account
        // that was last saved.
        UserManager.getInstance().resetUser();
        UserSettings.getInstance().load(null);
        if(UserSettings.getInstance().checkLoggedIn(false)
                && UserManager.getInstance().getUin() != 0
                && null != UserManager.getInstance().getSessionKeyValue()) {

            // With a usable session, auto start is enabled and push-mode boot starts. Otherwise
            // auto start is disabled and a failed result is queued before the shutdown, so the
            // state has left CONNECTING when MSG_SHUTDOWN runs and the shutdown is not deferred.
            PushServiceConnector.setAutoStartEnabled(true);
            BaseEngine.getInstance().startPushMode(new NetworkLoadCallback(this));
        } else {
            Logger2.debug("do not has uin or SessionKey，can not connect server");
            PushServiceConnector.setAutoStartEnabled(false);
            handler.obtainMessage(PushHandler.MSG_CONNECT_FINISH, "no uin or seesionkey, can't conncet to server").sendToTarget();
            handler.obtainMessage(PushHandler.MSG_SHUTDOWN).sendToTarget();
        }
    }

    private void releaseNetworkManager() {
        // Shuts down the whole engine, not only the socket, so the next connect() goes through
        // connectWithSession again.
        BaseEngine.getInstance().shutdown();
        networkManager = null;
    }

    void onConnectResult(boolean succeed) {
        Logger2.debug("connect with server" + (succeed ? " success " : " fail"));
        // The state changes only while a connect is in progress; a result arriving in any other
        // state still resets the fail count and, on failure, releases the manager.
        if(serviceState == SERVICE_STATE_CONNECTING)
            serviceState = succeed ? PushReceiverService.SERVICE_STATE_CONNECTED
                    : PushReceiverService.SERVICE_STATE_WAITING_CONNECT;
        pullFailCount = 0;
        // On success with uiState 2, the first pull is queued as MSG_CHECK_PUSH instead of running
        // inline.
        if(!succeed)
            releaseNetworkManager();
        else if(networkManager != null && uiState == 2)
            handler.obtainMessage(PushHandler.MSG_CHECK_PUSH).sendToTarget();
    }

    final void shutdown() {
        Logger2.debug("");
        serviceState = SERVICE_STATE_STOPPED;
        // Alarms are turned off only when uiState is 2; stopSelf leads to onDestroy, which kills
        // the process.
        if(uiState == 2)
            AlarmReceiver.setAlarmEnabled(false);
        instance = null;
        stopSelf();
    }

    final void sendPullPush() {
        // With any state other than 2, nothing is sent or rescheduled, so the 30-second chain
        // stops here.
        if(uiState != 2) {
            Logger2.debug("main progress already start，stop send packet");
            if(serviceState == SERVICE_STATE_CHECK_PUSH)
                serviceState = SERVICE_STATE_CONNECTED;
            return;
        }

        if(!NetworkState.isConnected()) // 网络不可用
            return;
        boolean hasConnected = (serviceState == SERVICE_STATE_CONNECTED
                || serviceState == SERVICE_STATE_CHECK_PUSH);
        // If not connected, connect() runs instead, and no next pull is scheduled on this path.
        if(!hasConnected) {
            // 如果没有连接，尝试连接
            connect();
            return;
        }else {
            // Removing first keeps only one pending pull, since onPushNotify and check messages
            // could otherwise stack extra 30-second timers.
            handler.removeMessages(PushHandler.MSG_SEND_PACKET_REQUEST);

            Logger2.debug("send pull push packet");
            // The next pull is scheduled 30000 ms later whether or not sendPullPacket built a
            // packet.
            serviceState = SERVICE_STATE_CHECK_PUSH;
            sendPullPacket();
            final int PULL_REQUEST_MSG = 30000;//msec
            handler.sendMessageDelayed(handler.obtainMessage(PushHandler.MSG_SEND_PACKET_REQUEST), PULL_REQUEST_MSG);
        }
    }

    private boolean sendPullPacket() {
        boolean success = false;
        // Builds the request from the notify time and sequence saved by the last PullPacketHandler
        // reply; the method returns false only when the config builds no packet.
        MsgPacket packet = BaseEngine.getNetworkConfig().makePullPushPacket(
                        UserSettings.getInstance().getLastNotifyTime(),
                        UserSettings.getInstance().getLastNotifySeq(),
                        new PullPacketHandler(this, new ItemBatch()));
        if(packet != null) {
            NetworkManager.getInstance().send(packet);
            success = true;
        }
        return success;
    }

    public void onNetworkChanged() {
        // Refreshes the cached network state first so isConnected reflects the change; this only
        // turns alarms on, never off.
        NetworkState.isNetworkAvailable(this);
        if(NetworkState.isConnected())
            AlarmReceiver.setAlarmEnabled(true);
    }

    void handleUiState(int flag) {
        Logger2.debug("uiState:" + flag);
        switch(flag) {
            case 1:
                disconnect();
                break;
            case 2:
                sendPullPush();
                break;
            default:
                break;
        }
    }

    final void onAccountChanged() {
        Logger2.debug("");
        // Acts only when the current uin differs from the stored public one. It tears the
        // connection down and re-applies uiState, so with state 2 the call reaches sendPullPush,
        // which finds WAITING_CONNECT and reconnects through connectWithSession.
        if(UserManager.getInstance().getUin() != PublicSettings.getInstance().getUin()) {
            disconnect();
            handleUiState(uiState);
        }
    }

    public void startForegroundNotification() {
        // Without a push manager no notification is built, and the service stays in the background
        // with only an error logged.
        if(foregroundNotification == null) {
            if (BaseEngine.getPushManager() != null) {
                foregroundNotification = BaseEngine.getPushManager().createNotification(this);
            }
        }
        if(foregroundNotification != null)
            startForeground(notificationId, foregroundNotification);
        else
            Logger2.error("can not improve back service priority");
    }

    public void reportPushMessages(List<PushMessage2> messages) {
        // With no push manager, the messages are dropped.
        if (BaseEngine.getPushManager() != null) {
            BaseEngine.getPushManager().handlePushMessages(1, messages);
        }
    }

    @Override
    public void onPushNotify(int what, final Packet<?> packet) {
        // Every push notice, whatever what and packet are, only triggers an immediate pull through
        // the handler.
        handler.obtainMessage(PushHandler.MSG_SEND_PACKET_REQUEST).sendToTarget();
    }
}
