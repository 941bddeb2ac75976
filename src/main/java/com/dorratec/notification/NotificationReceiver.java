/*
 * Handles the broadcast sent when a notification is tapped, whose action and bundle are built by
 * PushNotifier.buildJumpIntent. It parses the bundle into jump info, reports a key, then acts on
 * the process life state. When the process is not running it launches the splash screen. Once
 * startup has finished it either opens the notification's page or clears the stored data.
 */
package com.dorratec.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorratec.main.AppNavigator;
import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.LifeState;
import com.dorratec.main.window.ActivityStackManager;
import com.lorlerex.common.Logger2;
import com.lorlerex.report.ReportSender;

/**
 * 就算应用被杀掉,也会收到该消息并启动.
 * 
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.lorlerex.ACTION_NOTIFICATION".equals(action)) {
            Bundle bundle = intent
                    .getBundleExtra("notification_data");
            // Returns null only for a null bundle, and also stores the parsed data in PushNotifier
            // as its last data.
            NotificationJumpInfo data = PushNotifier.getInstance().parseNotificationData(bundle);
            if (data != null) {
                ReportSender.reportKey(10002);
                // 需要判断进程是否已经运行.
                if (LifeCycleManager.getInstance().getState() == LifeState.NOT_RUNNING) {
                    Logger2.log("main process not start， open MainActivity");
                    // The parsed data stays stored in PushNotifier while the splash screen starts.
                    AppNavigator.getInstance().launchSplash();
                } else if (LifeCycleManager.getInstance().getState() == LifeState.FINISH) {
                    Logger2.log("main process has started，direct start jump");
                    boolean typed = data.pageType != 0;
                    boolean forCurrentUser = data.isForCurrentUser();
                    // With no page to open, or typed data for another user, the stored data is cleared instead of jumping.
                    if ((typed && !forCurrentUser) || data.getPageId() == null) {
                        PushNotifier.getInstance().clearLastData();
                    } else {
                        ActivityStackManager.getInstance().openNotification(context, data);
                    }
                } else {
                    // Any other life state opens nothing and leaves the stored data in place.
                    Logger2.log("maybe now in splash page，wait enter into MainActivity and then jump");
                }
            }
        }
    }
}
