/*
 * Lets the app supply the push engine's app-specific parts: packets for sync and service requests,
 * the push service's notification, and how pushed messages and state changes are shown.
 */
package com.lorlerex.network.push;

import android.app.Notification;
import android.app.Service;

import com.libs.proto.core.MsgBodyBytes;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.PushMessage2;
import com.lorlerex.network.socket.PacketCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's push manager, handed to the engine in its config: builds the sync and service
 * requests, the push service's notification, and shows what the server pushed.
 */
public interface NetworkMonitor {
    /**
     * Returns the built packet; the callback then gets its progress, response or failure.
     */
    MsgPacket sendWithItems(int cmd, int opcode, ArrayList<CmdItem> items, MsgBodyBytes body, PacketCallback callback);

    MsgPacket buildFromService(PacketCallback callback);

    Notification createNotification(Service service);

    void handlePushMessages(int type, List<PushMessage2> messages);

    void notifyState(int state, Object data);
}
