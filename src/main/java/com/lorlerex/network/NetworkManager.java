/*
 * Owns one process-wide socket connection and routes every request, retry and push through it.
 * load must run first: it builds the SocketClient and the optional sync queue, and connect then
 * lazily builds a ServerConnector whose success comes back through onConnected. Requests go
 * through send; failed ones come back to retryRequest, which either resends a copy, possibly after
 * a delay on the main-thread handler, or parks it in pendingRequests until dispatchState(true)
 * flushes them. Incoming pushes are routed by command to registered handlers, then to the push
 * listener. onDone tears the state down so load can start over.
 */
package com.lorlerex.network;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.DialogConfig;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.queue.NetworkPacket;
import com.lorlerex.network.queue.PacketQueueManager;
import com.lorlerex.network.queue.ResponseCallback;
import com.lorlerex.network.socket.NetworkState;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.PacketListener;
import com.lorlerex.network.socket.SocketClient;
import com.lorlerex.network.socket.SocketStatus;
import com.lorlerex.report.ReportSender;
import com.lorlerex.common.DataCodec;
import com.lorlerex.common.DebugConfig;
import com.lorlerex.common.Logger2;

import java.util.ArrayList;

/**
 * 负责网络连接与通信的管理者类，通过用户配置的数据进行网络通知 对不同连接状态的识别 包里放入队列的管理 包的是否同步的管理
 */
public class NetworkManager implements LoadStep, CompletionListener, PacketListener
{

    /**
     * Package-visible because HeartbeatCallback closes it directly after repeated heartbeat
     * timeouts; null before load and after onDone, which most methods check before use.
     */
    SocketClient connection = null;
    /** 同步请求队列的管理 **/
    private PacketQueueManager syncManager = null;
    /** 是否需要重发心跳包 **/
    private boolean pendingResend = false;
    /** 重连后才会发的队列 **/
    private ArrayList<Packet<?>> pendingRequests = null;

    /**
     * Created lazily by getInstance; the private constructor keeps it the only instance.
     */
    private static NetworkManager instance = null;
    /** 是否联网 */
    private boolean networkAvailable;
    /** 轮询可用服务器连接的工作类 */
    private ServerConnector2 connector = null;

    /** 心跳包连续超时的次数 **/
    int heartbeatTimeouts = 0;

    /** 各种网络状态监听者的列表 */
    private final ArrayList<NetworkListener> listeners = new ArrayList<NetworkListener>();

    /** 推送包处理类的列表 */
    private final SparseArray<PushHandler> pushHandlers = new SparseArray<PushHandler>();

    /** Told of the pushes no handler takes: the push service, which pulls them (cmd 46). */
    private PushListener pushListener = null;

    /** 发送回包回调的HANDLER */
    private final Handler mainHandler;

    /**
     * 单例
     */
    public static NetworkManager getInstance()
    {
        // Double-checked locking: the outer check skips the lock once the instance is set, the
        // inner one stops two threads that both passed the first check from each constructing one.
        if (instance == null)
        {
            synchronized (NetworkManager.class)
            {
                if (instance == null)
                {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Binding the handler to the main looper means every delayed resend and posted callback runs
     * on the UI thread, whichever thread builds the manager.
     */
    private NetworkManager()
    {
        pendingRequests = new ArrayList<Packet<?>>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void load(LoadFinishHandler callback)
    {
        // The network state is sampled once here; later changes arrive through
        // onNetworkStateChanged.
        networkAvailable = NetworkState.isConnected();
        connection = new SocketClient(MsgPacket.class);
        // Makes this manager the receiver of what the socket reads, as the PacketListener it
        // implements.
        connection.setResponseListener(this); // 设置对接收到的数据的监听回调
        DialogConfig config = BaseEngine.getInstance().getConfig();
        // Without a packet generator no sync queue exists, and enqueueSync, cancelSync and
        // sendSync do nothing; only in push mode is that logged as an error.
        if ( config != null && config.packetGenerator != null)
        {
	        syncManager = new PacketQueueManager(config.packetGenerator);
        }
        else if(BaseEngine.getInstance().isPushMode())
        {
        	Logger2.error("netword module init can not find syncPacketGenerator");
        }
        // The load step always reports completion, even when the sync queue could not be built.
        callback.finish();
    }

    @Override
    public void onDone()
    {
        // Drops every queued task on the main handler, ResendTasks included, so none fires after
        // teardown.
        if (mainHandler != null)
        {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (syncManager != null)
        {
            syncManager.postClearAll();
        }
        syncManager = null;
        if (connector != null)
        {
            connector.shutdown();
        }
        connector = null;
        if (connection != null)
        {
            connection.shutdown();
        }
        // With the connection nulled, connect, send and onNetworkStateChanged refuse work until
        // load runs again.
        connection = null;
        heartbeatTimeouts = 0;
        pushHandlers.clear();
        pushListener = null;
        synchronized (listeners)
        {
            listeners.clear();
        }
        synchronized (pendingRequests)
        {
            pendingRequests.clear();
        }
    }

    /**
     * 链接服务器
     */
    public void connect(LoadFinishHandler callback)
    {
        // A null connection means load has not run or onDone has torn things down; the callback is
        // then never called.
        if (connection == null)
        {
            Logger2.error("ConnectServer before NetworkManager.load() or after NetworkManager.shutdown()");
            return;
        }
        // One connector is reused across calls; each call queues its callback, which may be null
        // as when send calls this, and asks it to connect again.
        if (connector == null)
        {
            connector = new ServerConnector(this, connection, mainHandler);
        }
        connector.addCallback(callback);
        connector.connect();
    }

    /**
     * 添加网络监听类，一般可以是service或者activity（在onPause的时候需要清除，否则会有引用持续存在）
     */
    public void addListener(NetworkListener listener)
    {
        synchronized (listeners)
        {
            // Ignores null and duplicates, so a listener added twice is still told once per
            // change.
            if (listener != null && !listeners.contains(listener))
            {
                listeners.add(listener);
            }
        }
    }

    /**
     * 连接服务器成功后的回调
     */
    public void onConnected(ServerAddress remoteAddress)
    {
        // Re-checks the connector's state before announcing, so pending resends and listeners are
        // only triggered while the connector reports connected.
        if (isConnected())
        {
            dispatchState(true);
        }
    }

    /**
     * 系统网络状态监听回调
     * 
     * @param available
     *            当前本地网络是否可用
     */
    public void onNetworkStateChanged(final boolean available)
    {
        if (connection == null)
        {
            Logger2.debug("network module is closed，do not response to network state broadcast");
            return;
        }
        // While not connected the change is answered by a reconnect attempt and networkAvailable
        // is left untouched, so the same value can arrive again later and be acted on then.
        if (!isConnected())
        {
            connect(null);
            return;
        }
        // Repeated broadcasts with the same value do nothing.
        if (networkAvailable != available)
        {
            Logger2.debug("network state change:" + available);
            networkAvailable = available;
            if (!networkAvailable && connection != null)
            {
                // Listeners hear of the loss through connection.runOnThread, queued after the
                // close call, rather than directly on this thread.
                connection.close(SocketStatus.NETWORK_UNAVAILABLE);
                connection.runOnThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // 网络不可用，可以直接重置为失败，网络可用，需要等重连成功才能改为成功
                        dispatchState(available);
                    }
                });
            }
            else
            {
                // 网络可用
                dispatchState(available);
            }
        }
    }

    /**
     * 通知连接状态
     * 
     * @param available
     *            是否可用
     */
    public void dispatchState(boolean available)
    {
        // On true, every parked request is sent before listeners hear of the connection, and the
        // list is emptied afterwards; the lock is held throughout, so retryRequest cannot add to
        // it mid-flush.
        if (available) // 网络可用，resend所有的请求
        {
            synchronized (pendingRequests)
            {
                for (Packet<?> packet : pendingRequests)
                {
                    send(packet);
                }
                pendingRequests.clear();
            }
        }

        synchronized (listeners)
        {
            // Called under the listeners lock, so addListener from another thread waits until
            // every listener has been told.
            for (NetworkListener listener : listeners)
            {
                if (available)
                {
                    listener.onNetworkConnected();
                }
                else
                {
                    listener.onNetworkDisconnected();
                }
            }
        }
    }

    /**
     * Set by callers to ask resendPending for a fresh heartbeat; resendPending itself never clears
     * it.
     */
    public void setPendingResend(boolean value)
    {
        pendingResend = value;
    }

    /**
     * 发送心跳命令时重连成功又没有重发心跳包
     */
    public boolean resendPending()
    {
        // Builds a new heartbeat through the network config with a HeartbeatCallback bound to this
        // manager; returns true only when a packet was made and handed to send, false when the
        // flag is off or the config returns null.
        if (pendingResend)
        {
            Logger2.debug("");
            MsgPacket packet = BaseEngine.getNetworkConfig().makeHeartBeatReqPacket(new HeartbeatCallback(this));
            if (packet != null)
            {
                send(packet);
                return true;
            }
        }
        return false;
    }

    /**
     * 将send出去的数据包取消掉监听
     */
    public void detachRequest(Packet<?> packet)
    {
        // The listener is dropped before the cancels, so checks of packet.listener, such as those
        // in send, find nothing to call.
        packet.listener = null;
        if (syncManager != null)
        {
            syncManager.postCancel(packet);
        }
        if (connection != null)
        {
            connection.cancel(packet);
        }
    }

    /**
     * 取消所有已经在执行的请求
     */
    public void cancelAll(SocketStatus reason)
    {
        // Does nothing before load or after onDone.
        if (connection != null)
        {
            connection.cancelAll(reason);
        }
    }

    /**
     * 发送命令功能
     */
    public void send(Packet<?> packet)
    {
        // Checks run in order: an expired session rejects with UIN_INVALID before connection
        // state is looked at. Every rejection is reported at once through the packet's listener.
        if (UserManager.getInstance().isSessionExpired())
        {
            Logger2.debug("currnet accont can not user，can not send:" + packet);
            if (packet.listener != null)
            {
                packet.listener.onFail(packet, SocketStatus.UIN_INVALID);
            }
        }
        else if (!isConnected())
        {
            Logger2.error("has not useful server address，can not send:" + packet);
            // A send while not connected also starts a reconnect, but this packet is not kept: it
            // fails at once with NOT_CONNECTED.
            connect(null);
            if (packet.listener != null)
            {
                packet.listener.onFail(packet, SocketStatus.NOT_CONNECTED);
            }
        }
        else if (connection == null)
        {
            Logger2.error("not init，can not send:" + packet);
            if (packet.listener != null)
            {
                packet.listener.onFail(packet, SocketStatus.NOT_CONNECTED);
            }
        }
        else
        {
            connection.send(packet);
        }
    }

    /**
     * 对失败的请求进行重新发送
     */
    public SocketStatus retryRequest(Packet<?> packet, SocketStatus reason)
    {
        // Returns one of three outcomes: MAX_RETRY when the reason or packet forbids a retry,
        // RETRY_PENDING when a copy is parked for the next reconnect, SUCCESS when a copy is sent
        // now or scheduled.
        if (!shouldRetry(packet, reason))
        {
            // 不在重发范围内
            DebugConfig.logRequest(packet);
            return SocketStatus.MAX_RETRY;
        }
        if (!networkAvailable || !isConnected() || connection == null)
        {
            // 网络不可用，后续重试
            String remind = !networkAvailable ? "network is close" : connection == null ? "not init"
                    : "no available server address";
            Logger2.error(remind + "，later on to send:" + packet);
            // A copy is parked and the original cancelled on the socket; the copy goes out when
            // dispatchState(true) flushes the list.
            Packet<?> pendingPacket = packet.copy();
            if (connection != null)
            {
                connection.cancel(packet);
            }
            synchronized (pendingRequests)
            {
                if (!pendingRequests.contains(pendingPacket))
                {
                    pendingRequests.add(pendingPacket);
                }
            }
            return SocketStatus.RETRY_PENDING;
        }
        Logger2.debug("resend:" + packet);
        Packet<?> newPacket = packet.copy();
        // 复制请求加入到当前的轮询中去
        connection.cancel(packet);
        // The delay comes from the failure reason: PARSE_ERROR waits 5000 ms through a ResendTask
        // on the main handler, while TIME_OUT, which falls to the default of 0, sends the copy
        // immediately.
        long delay = getRetryDelay(reason);
        if (delay <= 0)
        {
            connection.send(newPacket);
        }
        else
        {
            mainHandler.postDelayed(new ResendTask(this, newPacket), delay);
        }
        return SocketStatus.SUCCESS;
    }

    /**
     * 是否需要重发
     */
    boolean shouldRetry(Packet<?> packet, SocketStatus reason)
    {
        // These reasons end retries outright, whatever the packet itself allows.
        switch (reason)
        {
        case MAX_RETRY: // 太久就不重试了
        case PACKET_ERROR: // 包解析除了问题，没必要重试
        case LOGOUT: // 登出
        case APP_SHUTDOWN: // app下线了
        case UIN_INVALID: // 包的uin与当前用户不匹配，不重试
        case EMAIL_OR_PASSWORD_ERROR: // 账号错误
            return false;
        }
        // uin不匹配或正在登录时不重发
        ResponseInfo head = PacketUtil.getMsgHead(packet);
        // Beyond the reason, a retry also needs a readable head, a matching uin and a session that
        // has not expired; only then does canRetry decide.
        if (head != null && isUinMatching(head) && !UserManager.getInstance().isSessionExpired())
        {
            return packet.canRetry();
        }
        return false;
    }

    public void close(SocketStatus reason)
    {
        if (connection != null)
        {
            connection.close(reason);
        }
    }

    public boolean isUinMatching(ResponseInfo head)
    {
        // Commands 10 and 2, and heads carrying no token, are exempt and count as matching; so
        // does a null head.
        if (head != null && head.getCmd() != 10 && head.getCmd() != 2
                && head.getToken() != null )
        {
        	// Compares the token's uin with the current user's uin.
        	if(head.getToken().getUin() != UserManager.getInstance().getUin())
        	{
	            Logger2.warn("find uin not same as current uin,should discard");
	            return false;
        	}
        }
        return true;
    }

    /**
     * 给定的延时发送间隔
     */
    static long getRetryDelay(SocketStatus reason)
    {
        // Maps a failure reason to milliseconds before resending: 100 for connection-level
        // reasons, 2000 for network or DNS trouble, 5000 for PARSE_ERROR, 100000 for the terminal
        // reasons and 0 for anything else, which retryRequest treats as send now.
        switch (reason)
        {
        case SERVER_CLOSED: // 心跳超时，服务器端断开联接，快一点重取服务器列表
        case SUCCESS:
        case CONNECT_ERROR:
        case NOT_CONNECTED:
        case THREAD_ERROR:
        case RETRY_PENDING:
        case SERVER_CHANGED:
            return 100;
        case PARSE_ERROR:
            return 5000;
        case NETWORK_UNAVAILABLE:
        case HOST_UNRESOLVED:
            return 2000;
        case MAX_RETRY: // 太久就不重试了
        case PACKET_ERROR: // 包解析除了问题，没必要重试
        case LOGOUT: // 登出
        case APP_SHUTDOWN: // app下线了
            return 100000;
        default:
            return 0;
        }
    }

    /**
     * 处理服务器推送包
     */
    public void onPush(Packet<?> packet)
    {
        // Packets failing the check are dropped without any notice.
        if (PacketUtil.checkPacket(packet, false, true) != ResultCode.SUCCESS)
        {
            return;
        }
        ResponseInfo head = PacketUtil.getMsgHead(packet);
        int command = head.getCmd();
        // A handler registered for the command wins; the push listener only sees commands with no
        // handler, and with neither the push is logged and dropped.
        PushHandler handler = pushHandlers.get(command);
        if (handler != null)
        {
            Logger2.debug("receive push:" + packet);
            handler.onPush(command, packet);
        }
        else if (pushListener != null)
        {
            pushListener.onPushNotify(command, packet);
        }
        else
        {
            // 没有与response command 对应的push处理类
            Logger2.warn("one response packet not operate:" + packet);
        }
    }

    /**
     * 把返回包里面的返回码和本地的Status进行一次映射
     */
    public SocketStatus mapErrorCode(ResponseInfo head, int errorCode)
    {
        // Maps a server error code to a local status; every case that breaks out, including -1100,
        // -989 and unknown codes, ends as PARSE_ERROR.
        switch (errorCode)
        {
        // Both codes lead to the same already-registered status.
        case -1102: // "输入的邮箱已注册"
        case -1078:
            Logger2.error("user registed email to regist");
            return SocketStatus.USE_EXIST_EMAIl_REGISTER;
        case -1101: // "输入的邮箱已使用Facebook注册，请使用Facebook方式登录。"
            Logger2.error("use fb email to login by email error");
            return SocketStatus.EMAIL_REGISTER_FACEBOOK;
        case -1064: // 用户登录密码校验失败，登录密码错误
            Logger2.error("login pwd or email error");
            return SocketStatus.EMAIL_OR_PASSWORD_ERROR;
        case -1055: // 该账号不存在
            Logger2.error("login email error");
            return SocketStatus.EMAIL_OR_PASSWORD_ERROR;
        case -1100:
        {
            Logger2.error("visitor mode's response packet");
            DialogConfig config = BaseEngine.getInstance().getConfig();
            if (config != null && config.simpleCallback != null)
            {
            	config.simpleCallback.run();
            }
            break;
        }
        case -997:
        case -994:
        {
            // -994 is reported and logged, then shares the -997 handling below.
            if(errorCode == -994)
            {
                ReportSender.reportValue(10402, "happen -994 error");
                Logger2.debug("session out", "happen -994 error");
            }
            // sessionKey已失效
            Logger2.debug("sessionKey out of date:" + DataCodec.bytesToHex(UserManager.getInstance().getSessionKeyValue()));
            // A reply for another uin does not expire the current session; it is only rejected as
            // UIN_INVALID.
            if (!isUinMatching(head))
            {
                return SocketStatus.UIN_INVALID;
            }
            // Once isSessionExpired reports this, send rejects every later packet with UIN_INVALID
            // and shouldRetry refuses retries.
            UserManager.getInstance().setSessionExpired(true);

            DialogConfig config = BaseEngine.getInstance().getConfig();
            if (config != null && config.callback != null)
            {
            	config.callback.execute();
            }
            return SocketStatus.UIN_INVALID;
        }
        case -989:
            Logger2.error("certificate out of date，please download new version");
            break;
        case -999:
            Logger2.error("server timeout");
            // 服务器超时
            DebugConfig.reportCodes(head.getCmd(), errorCode);
            // Same status as the fallthrough, but returned directly after reporting the code.
            return SocketStatus.PARSE_ERROR;
        default:
            Logger2.error("unknow errorcode:" + errorCode);
            DebugConfig.reportCodes(head.getCmd(), errorCode);
            break;
        }
        return SocketStatus.PARSE_ERROR;
    }

    /**
     * 是否已经连接了服务器
     */
    public boolean isConnected()
    {
        // Connection state comes from the connector only, so before the first connect call this is
        // false even if load has run.
        return connector != null && connector.isConnected();
    }

    /**
     * 注册推送消息的处理类
     */
    public void registerPushHandler(int cmd, PushHandler handler)
    {
        // Keyed by command; registering the same command again replaces the earlier handler.
        pushHandlers.put(cmd, handler);
    }

    public void setPushListener(PushListener listener)
    {
        pushListener = listener;
    }

    /**
     * 放到同步消息队列中
     */
    public void enqueueSync(NetworkPacket packet)
    {
        // Sync calls are dropped silently when load built no sync queue.
        if (syncManager != null)
        {
            syncManager.postPacket(packet);
        }
    }
    
    public void cancelSync(NetworkPacket packet)
    {
        if(syncManager != null)
        {
            syncManager.postComplete(packet);
        }
    }
    
    public void sendSync(byte cmd, ResponseCallback<?> callback)
    {
        if (syncManager != null)
        {
            // Wraps the command byte and callback in a new NetworkPacket and posts it to the sync
            // queue.
            NetworkPacket packet = new NetworkPacket(cmd, callback);
            syncManager.postPacket(packet);
        }
    }
}
