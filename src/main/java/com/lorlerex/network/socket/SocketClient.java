/*
 * Every public operation posts a Runnable task to one lazily created HandlerThread, so the pending
 * and inFlight lists, timeouts and connection changes are handled in posting order on that thread.
 * Callbacks from the SocketSelectThread arrive through the ConnectionListener methods and are
 * likewise turned into posted tasks. A typical flow is connect, then send, which posts a SendTask,
 * starts the packet's timeout and fires; a response, timeout, cancel or connection loss later
 * removes the packet from pending and notifies its PacketCallback.
 */
package com.lorlerex.network.socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

import com.lorlerex.common.Logger2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Send packet to server,and can client registe a response listener to get server callback.
 *
 */
public class SocketClient implements ConnectionListener {
    /**
     * Reconnect attempts allowed before reconnect gives up and fails pending packets.
     */
    public static int maxReconnectTimes = 3;
    String host = null;
    int port = -1;
    private HandlerThread handlerThread = null;
    private Handler handler = null;
    SocketSelectThread connectionThread = null;
    /**
     * Lock guarding creation of handlerThread and handler and the looper quit in shutdown.
     */
    private final byte[] threadLock = new byte[0];
    Class<? extends Packet> packetClass = Packet.class;
    PacketListener responseListener = null;
    /**
     * Packets handed to the connection thread for writing; the same list is given to
     * SocketSelectThread, so each change holds its lock.
     */
    final ArrayList<Packet<?>> inFlight = new ArrayList<Packet<?>>();
    /**
     * Packets awaiting a response, failure or cancellation; the posted tasks read and change it.
     */
    final ArrayList<Packet<?>> pending = new ArrayList<Packet<?>>();
    public AtomicInteger reconnectCount;
    /**
     * Current TimeoutTask per packet id; a TimeoutTask acts only while it is still the entry for
     * its packet.
     */
    final SparseArray<TimeoutTask> timeoutTasks;

    public SocketClient(Class<? extends Packet<?>> packetClass) {
        this.packetClass = packetClass;
        this.reconnectCount = new AtomicInteger(0);
        this.timeoutTasks = new SparseArray<TimeoutTask>();
    }

    /**
     * 监听服务主推的包回调
     */
    public void setResponseListener(PacketListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * connect to the server
     *
     * @param host server host
     * @param port server port
     */
    public void connect(String host, int port) {
        post(new ConnectTask(SocketClient.this, host, port));
    }

    /**
     * reconnect to server; once the max reconnect times is reached, fail all pending packets and reset reconnect times
     *
     * @param reason the close reason not normal
     * @return true if a reconnect was started
     */
    public boolean reconnect(SocketStatus reason) {
        boolean needReconnect = true;
        Logger2.debug("reconnect" + reconnectCount.get() + " times");
        // Trace with the limit 3: counts 0, 1 and 2 each increment and reconnect; at 3 pending
        // packets are failed, the count returns to 0 and false is returned.
        if (reconnectCount.get() >= maxReconnectTimes) {
            needReconnect = false;
            Logger2.debug("beyond max reconnect times,reset reconnect times");
            failAllPending(reason);
            reconnectCount.set(0);
        } else {
            reconnectCount.getAndIncrement();
            connect(host, port);
        }
        return needReconnect;
    }

    /**
     * Closes the connection to the server
     *
     * @param reason custom reason
     */
    public void close(SocketStatus reason) {
        post(new CloseTask(SocketClient.this, reason));
    }

    /**
     * Runs on the operation thread. Shuts down the current select thread, clears its listener and
     * wakes its selector. Only a reason other than SUCCESS also empties inFlight and fails every
     * pending packet; ConnectTask passes SUCCESS to swap threads while keeping queued packets.
     */
    void disconnectNow(SocketStatus reason) {
        try {
            if (connectionThread != null) {
                connectionThread.requestShutdown();
                connectionThread.setListener(null);
                connectionThread.wakeSelector();
            }
            connectionThread = null;
            if (reason != SocketStatus.SUCCESS) {
                synchronized (inFlight) {
                    inFlight.clear();
                }
                failAll(reason);
            }
        } catch (Exception e) {
            Logger2.debug(e);
        }
    }

    /**
     * close the connection and quit the operation thread
     */
    public void shutdown() {
        close(SocketStatus.APP_SHUTDOWN);
        // The quit is queued behind the close task, so the close still runs.
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (threadLock) {
                    if (handlerThread != null) {
                        handlerThread.getLooper().quit();
                    }
                }
            }
        });
    }

    /**
     * remove all pending packet and notify using with reason
     *
     * @param reason the failed reason
     */
    public void cancelAll(SocketStatus reason) {
        post(new CancelAllTask(SocketClient.this, reason));
    }

    /**
     * dispatch response packet to matching request
     *
     * @param packet the response packet
     */
    private void dispatchResponse(Packet<?> packet) {
        if (packet != null) {
            post(new ResponseTask(SocketClient.this, packet));
        }
    }

    /**
     * cancel sending proceess of the packet
     *
     * @param packet the packet to cancel
     */
    public void cancel(Packet<?> packet) {
        post(new CancelTask(SocketClient.this, packet));
    }

    void post(Runnable action) {
        postDelayed(action, 0);
    }

    /**
     * Creates the operation thread on first use with double-checked locking on threadLock; the
     * second null check stops two racing callers from starting two threads. Tasks with equal delay
     * run in posting order on its Looper.
     */
    void postDelayed(Runnable action, long delay) {
        if (handler == null) {
            synchronized (threadLock) {
                if (handler == null) {
                    handlerThread = new HandlerThread("SocketOperationThread");
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
        handler.postDelayed(action, delay);
    }

    public void runOnThread(Runnable runnable) {
        post(runnable);
    }

    @Override
    public void onConnected() {
        Logger2.debug("connect complete " + host + ":" + port);
        // A completed connection restores the full reconnect budget and fires packets that
        // FireTask skipped while not connected.
        reconnectCount.set(0);
        fire();
    }

    @Override
    public void onProgress(Packet<?> packet, int progress, int total) {
        if (packet != null) {
            notifyProgress(packet, progress, total);
        }
    }

    //接收到socket连接返回的多个包
    @Override
    public void onReceive(ArrayList<Packet<?>> packetList) {
        Logger2.debug("receive response packet");
        if (packetList != null && !packetList.isEmpty()) {
            for (Packet<?> packet : packetList) {
                dispatchResponse(packet);
            }
        }
    }

    @Override
    public void onClosed(SocketStatus reason) {
        Logger2.error("connect closed :" + reason);
        failAllPending(reason);
    }

    private void notifyProgress(Packet<?> packet, int sendBytes, int totalBytes) {
        if (packet != null) {
            post(new ProgressTask(SocketClient.this, packet, sendBytes, totalBytes));
        }
    }

    /**
     * 启动超时计时
     */
    public void scheduleTimeout(Packet<?> packet) {
        // A timeout of zero or less schedules nothing; the default 30000 ms runs the TimeoutTask
        // 30 s later on the operation thread.
        if (packet.timeout > 0) {
            TimeoutTask task = new TimeoutTask(SocketClient.this, packet);
            synchronized (timeoutTasks) {
                // A new task for the same id replaces the old entry, so the older task finds it is
                // no longer registered and returns.
                timeoutTasks.put(packet.getId(), task);
            }
            postDelayed(task, packet.timeout);
        }
    }

    void removeTimeout(Packet<?> packet) {
        if (packet != null) {
            synchronized (timeoutTasks) {
                TimeoutTask task = timeoutTasks.get(packet.getId());
                if (task != null) {
                    // Nulling packet disarms the task still queued on the handler, since its run
                    // does nothing for a null packet.
                    task.packet = null;
                }
                timeoutTasks.remove(packet.getId());
            }
        }
    }

    /**
     * Sends the packet.
     *
     * @param packet the packet to send
     */
    public void send(Packet<?> packet) {
        if (packet != null) {
            Logger2.debug("packet: " + packet);
            // SendTask is posted before the FireTask from fire, so on the single operation thread
            // it runs first.
            post(new SendTask(SocketClient.this, packet));
            scheduleTimeout(packet);
            fire();
        }
    }

    void notifySendFail(Packet<?> packet, SocketStatus reason) {
        if (packet != null) {
            Logger2.debug("send packet fail :" + packet + "," + reason);
            post(new SendFailTask(SocketClient.this, packet, reason));
        }
    }

    private void failAllPending(SocketStatus reason) {
        Logger2.debug("all packet send fail！");
        post(new FailAllTask(SocketClient.this, reason));
    }

    /**
     * Notifies every pending packet's listener with reason, then clears pending in one step; the
     * shown callers all run on the operation thread.
     */
    final void failAll(SocketStatus reason) {
        for (Packet<?> packet : pending) {
            PacketCallback listener = packet.listener;
            if (listener != null) {
                listener.onFail(packet, reason);
            }
        }
        pending.clear();
    }

    private void fire() {
        post(new FireTask(SocketClient.this));
    }
}
