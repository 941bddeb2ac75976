/*
 * All search state is kept on one Handler thread. connect posts the start, tryNext walks the
 * candidate list by index, and ServerListCallback reposts socket replies there before onServerList
 * or tryNext runs. connecting blocks a second start while a search runs and lets shutdown stop the
 * walk. connected makes a later connect finish at once. Subclasses hear the outcome through
 * onServerSelected or onFailed, and finishAll drains the callback list so each callback is told
 * once.
 */
package com.lorlerex.network;

import android.os.Handler;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.SendResult;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.PacketCallback;
import com.lorlerex.network.socket.SocketClient;
import com.lorlerex.network.socket.SocketStatus;
import com.lorlerex.settings.PublicSettings;

import java.util.ArrayList;

/**
 * Finds a working server: tries the stored server list, then the first server of the app's
 * settings, one address after another, asking each for the server list
 * (cmd 2). The first that answers is selected and the list it sends is stored.
 * Runs on the given handler's thread; the callbacks added are told the outcome once.
 */
public abstract class ServerConnector2 {
    final SocketClient connection;
    final Handler handler;
    private final ArrayList<LoadFinishHandler> callbacks = new ArrayList<LoadFinishHandler>();
    /**
     * Set only by onServerList and cleared by shutdown; it is volatile because isConnected may be
     * called off the handler thread.
     */
    private volatile boolean connected = false;
    private boolean connecting = false;
    private ArrayList<ServerAddress> candidates;
    /**
     * Index of the next candidate; tryNext reads it and then advances it.
     */
    private int next;

    public ServerConnector2(SocketClient connection, Handler handler) {
        this.connection = connection;
        this.handler = handler;
    }

    protected abstract void onServerSelected(ServerAddress remoteAddress);

    protected abstract void onFailed(String advise);

    public void addCallback(LoadFinishHandler callback) {
        if (callback != null) {
            synchronized (callbacks) {
                callbacks.add(callback);
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Already connected: callbacks added since the last search are told success (a
                // null error) without a new search.
                if (connected) {
                    finishAll(null);
                } else if (!connecting) {
                    connecting = true;
                    candidates = PublicSettings.getInstance().getServerAddresses();
                    if (candidates == null) {
                        candidates = new ArrayList<ServerAddress>();
                    }
                    // The configured address is appended only if no stored address prints the
                    // same, so stored servers are tried first. For example, stored [a:1, b:2] plus
                    // configured b:2 stays [a:1, b:2].
                    ServerAddress first = new ServerAddress(PublicSettings.getEngineSetting("lorlerex.server.address"));
                    boolean known = false;
                    for (ServerAddress address : candidates) {
                        known |= address.toString().equals(first.toString());
                    }
                    if (!known) {
                        candidates.add(first);
                    }
                    next = 0;
                    tryNext();
                }
            }
        });
    }

    public void shutdown() {
        connected = false;
        connecting = false;
        synchronized (callbacks) {
            callbacks.clear();
        }
    }

    private void tryNext() {
        // shutdown cleared connecting, so a pending step stops here without touching callbacks.
        if (!connecting) {
            return;
        }
        // Every candidate has failed (for example two candidates and next == 2): the subclass is
        // told once, then every callback is told with an error.
        if (next >= candidates.size()) {
            connecting = false;
            onFailed("no server answered");
            finishAll("connect server failed");
            return;
        }
        final ServerAddress address = candidates.get(next++);
        Logger2.debug("try server " + address);
        RequestSender sender = BaseEngine.getNetworkConfig();
        MsgPacket packet = sender == null ? null : sender.makeGetSvrListReqPacket(new ServerListCallback(address));
        // Nothing to send, because there is no config or the builder gave null, so the search
        // moves straight to the next address.
        if (packet == null) {
            tryNext();
        } else {
            connection.connect(address.host, address.port);
            connection.send(packet);
        }
    }

    private void onServerList(ServerAddress address, Packet<?> response) {
        PacketResult<SendResult> result = BaseEngine.getNetworkConfig().parseSendResponse(response);
        // Any result other than SUCCESS counts as this server failing, and the walk goes on with
        // the next candidate.
        if (result.resultCode != ResultCode.SUCCESS) {
            Logger2.warn("server " + address + " answered no server list");
            tryNext();
            return;
        }
        ArrayList<ServerAddress> servers = new ArrayList<ServerAddress>();
        for (String server : result.body.getServers()) {
            servers.add(new ServerAddress(server));
        }
        // An empty list leaves the stored addresses unchanged.
        if (!servers.isEmpty()) {
            PublicSettings.getInstance().saveServerAddresses(servers);
        }
        connecting = false;
        connected = true;
        onServerSelected(address);
        finishAll(null);
    }

    /**
     * The list is copied and cleared under the lock and the callbacks are called outside it. Each
     * callback therefore runs once, and can call addCallback while no lock is held.
     */
    private void finishAll(String error) {
        ArrayList<LoadFinishHandler> done;
        synchronized (callbacks) {
            done = new ArrayList<LoadFinishHandler>(callbacks);
            callbacks.clear();
        }
        for (LoadFinishHandler callback : done) {
            callback.onFinish(error);
        }
    }

    /** Replies arrive on the socket's thread; they are handled on the connector's thread. */
    class ServerListCallback implements PacketCallback {
        final ServerAddress address;

        ServerListCallback(ServerAddress address) {
            this.address = address;
        }

        @Override
        public void onProgress(Packet<?> packet, int sendBytes, int totalBytes) {
        }

        @Override
        public void onResponse(Packet<?> request, final Packet<?> response) {
            // Posted so that onServerList touches candidates, next and connected only on the
            // handler thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onServerList(address, response);
                }
            });
        }

        @Override
        public boolean onFail(Packet<?> packet, SocketStatus reason) {
            Logger2.warn("server " + address + " failed: " + reason);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tryNext();
                }
            });
            // Returning false starts no retry here; the posted tryNext moves on to the next
            // address instead.
            return false;
        }
    }
}
