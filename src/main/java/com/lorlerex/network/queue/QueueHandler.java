/*
 * Main-looper Handler that carries out every PacketQueueManager operation. Because all five
 * message kinds run here one at a time, the manager's queues and flags are only read and written
 * on this thread. The send path also acts as a watchdog: if a type stays busy for more than 180
 * seconds when another send is requested, it reports the stall, clears the flag and sends the head
 * again.
 */
package com.lorlerex.network.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorlerex.common.DebugConfig;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.report.ReportSender;

import java.util.ArrayList;

class QueueHandler extends Handler {
    final static int MSG_POST_PACKET = 0x00;//加入队列
    final static int MSG_SEND_PACKET = 0x01;//开始发送
    final static int MSG_COMPLETE_PACKET = 0x02;//发送完成
    final static int MSG_CANCEL_PACKET = 0x03;//取消
    final static int MSG_CLEAR_ALL_PACKET = 0x04;//清除所有
    final PacketQueueManager manager;

    QueueHandler(PacketQueueManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_POST_PACKET: {
                manager.queuePacket((NetworkPacket) msg.obj);
            }
            break;

            case MSG_SEND_PACKET: {
                NetworkPacket needSendPacket = (NetworkPacket) msg.obj;
                ArrayList<NetworkPacket> list = manager.queues.get(needSendPacket.type);
                // Sends only when nothing of this type is in flight and this packet is the head.
                // Other packets wait for removePacket to post the next head.
                if (false == manager.sendingFlags.get(needSendPacket.type)
                        && false == list.isEmpty()
                        && needSendPacket == list.get(0)) {
                    //没有正在发送的包且该包在队首时发送
                    manager.sendPacket(needSendPacket);
                    //重置该类型的阻塞时间
                    manager.blockTimes.put(needSendPacket.type, Integer.MAX_VALUE);
                } else {//当前队列有在执行的包
                    if (false == manager.sendingFlags.get(needSendPacket.type)) {
                        //该包不在队首，继续排队
                        Logger2.log("will send packet " + manager.describe(needSendPacket)
                                + " not the first, continue queue up。"
                                + "current state is:" + manager.describeQueue(list));
                    } else {
                        Logger2.log("current send " + manager.generator.getTypeName(needSendPacket.type)
                                + " type sync packet，not send now" + needSendPacket.callback
                                + ", current state:" + manager.describeQueue(list));
                        //검출 시간
                        int blockTime = manager.blockTimes.get(needSendPacket.type);
                        int now = (int) (System.currentTimeMillis() / 1000);
                        // The first blocked attempt stores the current second. Later attempts only
                        // compare against it, e.g. blocked at 1000 means nothing at 1100 and a
                        // timeout at 1181.
                        if (blockTime > now) {
                            manager.blockTimes.put(needSendPacket.type, now);
                        } else if (blockTime + 3 * 60 < now) {//待機至3分鐘处理
                            ReportSender.reportValue(19904, "sync block timeout! type:" + needSendPacket.type + ", blockTime:" + (now - blockTime) + ", queue size:" + list.size() +
                                    ", server " + (NetworkManager.getInstance().isConnected() ? " available" : " not available"));
                            DebugConfig.logMessage("Sync queue time out");

                            //超时后清除发送标记
                            manager.sendingFlags.put(needSendPacket.type, false);
                            //重新发送队首的包
                            if (false == list.isEmpty()) {
                                manager.sendPacket(list.get(0));
                                // Reset so the next stall is timed from scratch.
                                manager.blockTimes.put(needSendPacket.type, Integer.MAX_VALUE);
                            }
                        }
                    }
                }
            }
            break;

            case MSG_COMPLETE_PACKET: {
                NetworkPacket needSendPacket = (NetworkPacket) msg.obj;
                // Removing the completed packet also schedules the next head of its type.
                manager.removePacket(needSendPacket);
            }
            break;

            case MSG_CANCEL_PACKET: {
                Packet<?> packet = (Packet<?>) msg.obj;
                manager.cancelRequest(packet);
            }
            break;

            case MSG_CLEAR_ALL_PACKET: {
                manager.clearAll();
            }
            break;
        }
    }
}
