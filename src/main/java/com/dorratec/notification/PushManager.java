/*
 * Implements the network layer's NetworkMonitor callbacks by forwarding each one. Packet building
 * goes to BaseEngine's network config, and notification building and received pushes go to the
 * PushNotifier singleton. Nothing is stored here, so every call depends only on its arguments and
 * those two shared objects.
 */
package com.dorratec.notification;

import android.app.Notification;
import android.app.Service;

import com.libs.proto.core.MsgBodyBytes;
import com.lorlerex.boot.BaseEngine;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.PushMessage2;
import com.lorlerex.network.push.NetworkMonitor;
import com.lorlerex.network.socket.PacketCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's push manager in the engine config: sync and logout requests come from the request
 * sender, the push service's notification and the pulled pushes go to PushNotifier.
 */
public class PushManager implements NetworkMonitor {

    @Override
    public MsgPacket sendWithItems(int cmd, int opcode, ArrayList<CmdItem> items, MsgBodyBytes body,
            PacketCallback callback) {
        // All five arguments are passed through unchanged; the packet returned is whatever the
        // config builds.
        return BaseEngine.getNetworkConfig().makeSyncDataReqPacket(cmd, opcode, items, body, callback);
    }

    @Override
    public MsgPacket buildFromService(PacketCallback callback) {
        return BaseEngine.getNetworkConfig().makeLogoutReqPacket(callback);
    }

    @Override
    public Notification createNotification(Service service) {
        return PushNotifier.getInstance().buildDefaultNotification(service);
    }

    @Override
    public void handlePushMessages(int type, List<PushMessage2> messages) {
        // type is not passed on, so every kind of push takes the same path.
        PushNotifier.getInstance().onPushReceived(messages);
    }

    /**
     * The push service's connection state needs no answer from the app.
     */
    @Override
    public void notifyState(int state, Object data) {
    }
}
