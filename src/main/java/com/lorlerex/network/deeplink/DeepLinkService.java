/*
 * Android Service that owns the deep-link listener thread and the state it shares with it.
 * onCreate starts a DeepLinkListener, which binds serverSocket and fills linkQueue. onDestroy
 * closes serverSocket, which makes the listener's blocking accept throw and end its thread.
 * openDeepLink is called back from the listener thread to launch the matched action.
 */
package com.lorlerex.network.deeplink;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.lorlerex.common.Logger2;

import java.io.IOException;
import java.net.ServerSocket;

public class DeepLinkService extends Service {
    ServerSocket serverSocket = null;
    DelayedQueue<String> linkQueue = null;

    @Override
    public void onCreate() {
        startServer();
        super.onCreate();
    }


    @Override
    public void onDestroy() {
        stopServer();
        super.onDestroy();
    }

    private void startServer() {
        Logger2.log("******startDeepLinkServerSocket********");
        // serverSocket is assigned on the listener thread once bound, so it stays null here until
        // an earlier listener has bound it.
        if (serverSocket == null) {
            DeepLinkListener link = new DeepLinkListener(this);
            link.start();
        }
    }

    private void stopServer() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
                serverSocket = null;
            } catch (IOException e) {
                Logger2.log(e);
            }
        }
    }

    final void openDeepLink(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse("demoapp://android.app/" + url);
        intent.setData(uri);
        // NEW_TASK is needed because the activity is started from a Service context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }
}
