/*
 * Fails a packet that gets no answer within its timeout. It runs on the operation thread after
 * packet.timeout ms and acts only if removeTimeout has not disarmed it and it is still the
 * registered task for the packet id.
 */
package com.lorlerex.network.socket;

import com.lorlerex.common.Logger2;
import com.lorlerex.network.PacketUtil;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.report.ReportSender;

class TimeoutTask implements Runnable {

    final SocketClient client;
    public Packet<?> packet;

    public TimeoutTask(SocketClient client, Packet<?> packet) {
        this.client = client;
        this.packet = packet;
    }

    @Override
    public void run() {
        if (packet != null) {
            synchronized (client.timeoutTasks) {
                if (this != client.timeoutTasks.get(packet.getId())) {
                    return;
                }
                client.timeoutTasks.remove(packet.getId());
            }
            // Still pending: the packet leaves inFlight, its command is reported, and a posted
            // SendFailTask removes it from pending and calls onFail with TIME_OUT.
            if (client.pending.contains(packet)) {
                synchronized (client.inFlight) {
                    client.inFlight.remove(packet);
                }
                Logger2.debug("timeout time is ok:" + packet.timeout);
                ResponseInfo head = PacketUtil.getMsgHead(packet);
                if (head != null) {
                    ReportSender.reportValue(19903, String.valueOf(head.getCmd()));
                }
                client.notifySendFail(packet, SocketStatus.TIME_OUT);
            }
        }
    }
}
