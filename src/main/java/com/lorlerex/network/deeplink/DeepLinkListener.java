/*
 * Runs a TCP listener on the loopback address that turns text received from local connections into
 * deep links opened by DeepLinkService. Each connection is read up to its first blank line. The
 * text between the first and last __demoapp__ markers becomes the action, and the service's
 * DelayedQueue decides whether that action is new enough to open. The loop ends only when binding
 * or accept throws, which is how closing the shared serverSocket stops it.
 */
package com.lorlerex.network.deeplink;

import android.text.TextUtils;

import com.lorlerex.common.Logger2;
import com.lorlerex.report.ReportSender;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DeepLinkListener extends Thread {
    final DeepLinkService service;

    DeepLinkListener(DeepLinkService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Logger2.log("******startDeepLinkServerSocket run********");
        try {
            //listen local host the port of the deeplink
            service.serverSocket = new ServerSocket(7891, 50, InetAddress.getLoopbackAddress());
            //receive the http's data
            Logger2.log("******receive DeepLink's ServerSocket  started********");
            while (true) {
                Socket socket = service.serverSocket.accept();

                // The dedup queue is created lazily on the first connection and then reused for
                // every later one.
                if (service.linkQueue == null) {
                    service.linkQueue = new DelayedQueue<>();
                }
                StringBuilder content = new StringBuilder();
                try {
                    BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    socket.getInetAddress();

                    String line;
                    // readLine gives null at end of stream and "" at the blank line that ends HTTP
                    // headers, and both stop the loop; lines are joined without separators.
                    while (!TextUtils.isEmpty((line = br.readLine()))) {
                        content.append(line);
                    }
                    br.close();
                } catch (IOException e) {
                    Logger2.log(e);
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                    continue;
                }

                if (TextUtils.isEmpty(content.toString())) {
                    continue;
                }

                // Greedy match, e.g. "GET /__demoapp__home__demoapp__ HTTP/1.1" gives action
                // "home".
                Matcher matcher = Pattern.compile("__demoapp__.*__demoapp__").matcher(content);
                if (matcher.find()) {
                    String action = matcher.group().replaceAll("__demoapp__", "");
                    // addItem returns true if the action is still queued: "home" at 0 s opens,
                    // "home" at 5 s is skipped and its 10 s window restarts.
                    if (!service.linkQueue.addItem(action, 10 * 1000)) {
                        service.openDeepLink(action);
                    }
                } else {
                    ReportSender.reportValue(10800, content.toString());
                }
            }
        } catch (IOException e) {
            Logger2.log(e);
        }
        Logger2.log("******receive DeepLink's ServerSocket  closed********");
    }

}
