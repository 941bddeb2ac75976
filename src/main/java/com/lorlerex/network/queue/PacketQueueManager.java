/*
 * Per-type FIFO send queues with at most one in-flight packet per type. Public post methods only
 * send messages to a QueueHandler on the main looper, so every change to queues, sendingFlags and
 * blockTimes happens on the main thread. A packet goes from postPacket to queuePacket, where it
 * may be merged, and then MSG_SEND_PACKET sends it when it is at the head and its type is idle.
 * postComplete removes it, clears the flag and schedules the next head. blockTimes holds the
 * second a busy type was first seen blocked, with Integer.MAX_VALUE meaning not blocked.
 */
package com.lorlerex.network.queue;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.lorlerex.common.Logger2;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.socket.Packet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 패킷의 대기모임을 관리한다<br>
 * 按类型排队：同类型的包依次发送，正在发送的包完成之前不发送下一个<br>
 */
public class PacketQueueManager {
    /** 各类型的待发送包队列 */
    SparseArray<ArrayList<NetworkPacket>> queues;
    /** 各类型是否有正在发送的包 */
    SparseBooleanArray sendingFlags;
    /** 각 타입에게 잠그기때의 시간 */
    SparseIntArray blockTimes;
    /** 负责生成请求包 */
    PacketGenerator generator = null;

    private Handler handler = null;

    /**
     * Packet types must lie in 0 to getTypeCount() minus one, because only those indices get a
     * list, flag and block time here.
     */
    public PacketQueueManager(final PacketGenerator generator) {
        this.generator = generator;
        this.queues = new SparseArray<ArrayList<NetworkPacket>>();
        this.sendingFlags = new SparseBooleanArray();
        this.blockTimes = new SparseIntArray();
        if (this.generator != null) {
            for (int i = 0; i < this.generator.getTypeCount(); i++) {
                this.queues.put(i, new ArrayList<NetworkPacket>());
                this.sendingFlags.put(i, false);
                this.blockTimes.put(i, Integer.MAX_VALUE);
            }
        }
        // The main looper is used whatever thread constructs the manager.
        handler = new QueueHandler(this, Looper.getMainLooper());
    }

    /** 提交一个包，在主线程中加入队列 */
    public void postPacket(final NetworkPacket packet) {
        // Safe to call from any thread; the packet is only touched later on the main thread.
        handler.obtainMessage(QueueHandler.MSG_POST_PACKET, packet).sendToTarget();
    }

    /** 새로운 요청을 큐에 넣어 */
    public void queuePacket(final NetworkPacket packet) {
        ArrayList<NetworkPacket> list = queues.get(packet.type);

        //同类型队列中已有未响应且可合并的同类请求时，不再加入队列
        boolean isNeedAdd = true;
        // hasResponse is false until the packet is sent, so a new mergeable packet is dropped only
        // when a mergeable packet of the same class is still waiting unsent. For example, with [A
        // sent, B waiting], a new packet of B's class is merged.
        if (packet.mergeable) {
            for (NetworkPacket lastPacket : list) {
                if (lastPacket.hasResponse() == false
                        && packet.getClass() == lastPacket.getClass()
                        && lastPacket.mergeable) {
                    isNeedAdd = false;
                    Logger2.log("merge:" + describe(packet));
                    break;
                }
            }
        }
        if (isNeedAdd) {
            Logger2.log("take " + describe(packet) + " into send request");
            list.add(packet);
            // This only asks to send; QueueHandler sends just when this packet is the head and its
            // type is idle.
            handler.obtainMessage(QueueHandler.MSG_SEND_PACKET, packet).sendToTarget();
        }
    }

    /** 데이터를 전송한다 */
    final void sendPacket(final NetworkPacket packet) {
        ArrayList<NetworkPacket> list = queues.get(packet.type);
        // A packet removed after its send message was posted, such as by a cancel, is skipped
        // here.
        if (false == list.contains(packet)) {
            Logger2.log(describe(packet) + " canceled，will not send");
            return;
        }
        if (generator == null) {
            Logger2.log("not already set generator, can not send");
            return;
        }
        //전송이전에 데이터체크한다
        if (false == generator.canSend(packet)) {
            Logger2.log("can not send " + describe(packet));
            //不能发送的包从队列中删除
            removePacket(packet);
            return;
        }
        MsgPacket request = generator.createRequest(packet);
        if (null == request) {
            //无法生成请求的包从队列中删除
            removePacket(packet);
            return;
        }
        // The busy flag is set before the network call, so later send messages for this type wait
        // until removePacket or the timeout in QueueHandler clears it.
        sendingFlags.put(packet.type, true);
        //记录发出的请求
        packet.response = request;
        Logger2.log("send " + describe(packet));
        NetworkManager.getInstance().send(request);
    }

    /** 취소패킷을발신 */
    public void postCancel(Packet<?> packet) {
        handler.obtainMessage(QueueHandler.MSG_CANCEL_PACKET, packet).sendToTarget();
    }

    /** 仅处理监听为ResponseCallback的请求，从队列中删除对应的包 */
    void cancelRequest(Packet<?> packet) {
        // Only requests whose listener is a ResponseCallback belong to these queues. If no queued
        // packet matches, findPacket gives null and removePacket ignores it.
        if (packet != null && (packet.listener instanceof ResponseCallback)) {
            NetworkPacket sameTypePacket = findPacket(packet);
            Logger2.log("cancel " + describe(sameTypePacket));
            removePacket(sameTypePacket);
        }
    }

    /** packet을 대기큐에서을구한다 */
    private NetworkPacket findPacket(Packet<?> request) {
        if (generator == null) {
            return null;
        }
        for (int i = 0; i < generator.getTypeCount(); i++) {
            ArrayList<NetworkPacket> queue = queues.get(i);
            for (int j = 0; j < queue.size(); j++) {
                NetworkPacket p = queue.get(j);
                // Identity comparison with the sent request recorded in sendPacket, so unsent
                // packets never match.
                if (p.response == request) {
                    return p;
                }
            }
        }
        return null;
    }

    /**모든큐를클리어*/
    public void postClearAll() {
        handler.obtainMessage(QueueHandler.MSG_CLEAR_ALL_PACKET).sendToTarget();
    }

    /**
     * Detaches every already-sent request from NetworkManager, then empties each queue and resets
     * its flag and block time.
     */
    final void clearAll() {
        Logger2.log("");
        if (generator == null) {
            return;
        }
        for (int i = 0; i < generator.getTypeCount(); i++) {
            ArrayList<NetworkPacket> list = queues.get(i);
            for (NetworkPacket packet : list) {
                if (packet.response != null) {
                    NetworkManager.getInstance().detachRequest(packet.response);
                }
            }
            list.clear();
            sendingFlags.put(i, false);
            blockTimes.put(i, Integer.MAX_VALUE);
        }
    }

    /** 요청되어있는 데이터를 받은 */
    public void postComplete(final NetworkPacket packet) {
        Logger2.log(describe(packet) + " send complete");
        handler.obtainMessage(QueueHandler.MSG_COMPLETE_PACKET, packet).sendToTarget();
    }

    /**큐에서 패킷을 삭제, 응답데이터를 받아진 패킷또는 비정상 패킷에 사용한다<br>
     * 두개의 기능:
     * 1. 패킷을삭제<br>
     * 2. 실행큐에의 다음의 패킷를 취득[NetworkPacket]<br>*/
    final NetworkPacket removePacket(NetworkPacket packet) {
        if (null == packet) return null;
        ArrayList<NetworkPacket> list = queues.get(packet.type);
        if (list.isEmpty()) {
            //队列为空，找不到要删除的包
            if (generator != null) {
                Logger2.warn(generator.getTypeName(packet.type) + " type queue is empty,not find need remove packet:" + describe(packet));
            }
            sendingFlags.put(packet.type, false);
            return null;
        }
        //只有删除已发出的队首包时才清除发送标记
        if (list.get(0) == packet && packet.hasResponse()) {
            sendingFlags.put(packet.type, false);
        }
        //패킷을제거한다
        list.remove(packet);
        //다음 패킷를 취득
        NetworkPacket nextPacket = list.isEmpty() ? null : list.get(0);
        if (nextPacket != null) {
            if (generator != null) {
                Logger2.log(generator.getTypeName(packet.type) + " type next packet:" + describe(nextPacket));
            }
            // The new head is posted even if the type is still busy; QueueHandler rechecks the
            // flag.
            handler.obtainMessage(QueueHandler.MSG_SEND_PACKET, nextPacket).sendToTarget();
        } else {
            if (generator != null) {
                Logger2.log(generator.getTypeName(packet.type) + " type already complete");
            }
        }
        return nextPacket;
    }

    public String describe(NetworkPacket packet) {
        // Uses the generator's type name when one is set, otherwise the numeric type.
        return (packet == null) ? null : (generator == null ? (int) packet.type + " " + packet.toString() : generator.getTypeName(packet.type) + " " + packet.toString());
    }

    public String describeQueue(List<NetworkPacket> packets) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (NetworkPacket np : packets) {
            builder.append(describe(np)).append(", ");
        }
        // Drops only the final space, so entries x and y give "[x, y,]".
        return builder.substring(0, builder.length() - 1) + "]";
    }
}
