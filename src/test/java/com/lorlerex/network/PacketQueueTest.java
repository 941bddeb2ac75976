/*
 * Checks that a request whose first send times out is reported as TIME_OUT, resent as a copy by
 * its own listener, and then answered. startEchoServer runs a daemon thread on a loopback
 * ServerSocket that accepts one connection. It reads frames made of an 8-byte header and a body,
 * drops the first frame and writes each later one back unchanged. The test sends one packet with a
 * 2000 ms timeout and a retry limit of 1. It advances the main looper's clock in 50 ms steps while
 * the server thread runs in real time, until two events are recorded.
 */
package com.lorlerex.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.boot.DialogConfig;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.PacketCallback;
import com.lorlerex.network.socket.SocketClient;
import com.lorlerex.network.socket.SocketStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PacketQueueTest {

    /** Reads frames on loopback; leaves the first unanswered and echoes the later ones. */
    private static int startEchoServer(ServerSocket server) {
        Thread t = new Thread(() -> {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                OutputStream out = s.getOutputStream();
                for (int n = 0; ; n++) {
                    byte[] header = new byte[8];
                    in.readFully(header);
                    // The first four header bytes are the body length, least significant byte
                    // first; for example, bytes 0A 00 00 00 give 10. The other four bytes are only
                    // echoed back.
                    int len = (header[0] & 0xff) | (header[1] & 0xff) << 8 | (header[2] & 0xff) << 16 | (header[3] & 0xff) << 24;
                    byte[] body = new byte[len];
                    in.readFully(body);
                    // The first frame, n == 0, is read but never answered, which is what makes the
                    // original request time out.
                    if (n > 0) {
                        out.write(header);
                        out.write(body);
                        out.flush();
                    }
                }
            } catch (Exception e) {
                // connection closed
            }
        });
        // Daemon, so a thread still blocked on a read does not keep the JVM alive after the test.
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    @Test
    public void timedOutRequestIsRetriedAndItsCopyAnswered() throws Exception {
        BaseEngine.createInstance(RuntimeEnvironment.getApplication());
        DialogConfig config = new DialogConfig();
        config.appName = "Dorratec";
        BaseEngine.getInstance().setConfig(config);
        List<String> events = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, the backlog is one, and binding to loopback
        // keeps the socket local.
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            SocketClient client = new SocketClient(MsgPacket.class);
            client.connect("127.0.0.1", startEchoServer(server));
            MsgPacket request = PacketUtil.buildPacketWithKey(null, 1, 0, null);
            // At 50 ms of looper time per step, the 2000 ms timeout fires after about 40 steps.
            request.timeout = 2000;
            request.retryLimit = 1;
            request.listener = new PacketCallback() {
                @Override
                public void onProgress(Packet<?> packet, int sent, int total) {
                }

                @Override
                public void onResponse(Packet<?> sent, Packet<?> received) {
                    // Records whether the reply's id equals that of the packet the client matched
                    // it to; the echoed frame is the retried copy.
                    events.add("answered " + (sent.getId() == received.getId()));
                }

                @Override
                public boolean onFail(Packet<?> packet, SocketStatus reason) {
                    events.add(reason.name());
                    // A true return after sending the copy reports the failure as handled; false
                    // lets it stand once no retry remains.
                    if (packet.canRetry()) {
                        client.send(packet.copy());
                        return true;
                    }
                    return false;
                }
            };
            client.send(request);
            // the clock moves 50 ms a step while the loopback server gets 20 ms of real time
            for (int i = 0; i < 200 && events.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            client.shutdown();
        }
        // Exactly one timeout followed by one matched answer; a second timeout or a missing reply
        // changes this list.
        assertEquals(List.of("TIME_OUT", "answered true"), events);
    }
}
