/*
 * setAlarmEnabled replaces any scheduled alarm with a repeating one-minute alarm, or leaves none
 * when disabled. Each firing calls onReceive, which triggers the network manager's resend and
 * starts the push service with the check action.
 */
package com.lorlerex.network;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.push.PushReceiverService;

/**
 * Wakes the app every minute while enabled: sends the heartbeat on the open connection and
 * asks the push service to check for pushes (ACTION_CHECKPUSH).
 */
public class AlarmReceiver extends BroadcastReceiver {
    static final long INTERVAL = 60 * 1000L;

    public static void setAlarmEnabled(boolean enabled) {
        Context context = BaseEngine.getInstance().getContext();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code and intent give the same PendingIntent on every call, so cancel
        // removes the earlier alarm and repeated enables never stack.
        PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarms.cancel(intent);
        if (enabled) {
            // Elapsed-realtime wakeup keeps counting during sleep and wakes the device; the first
            // firing comes one interval from now.
            alarms.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, intent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug("alarm: heartbeat and push check");
        NetworkManager.getInstance().resendPending();
        Intent check = new Intent(context, PushReceiverService.class);
        check.setAction("com.lorlerex.service.ACTION_CHECKPUSH");
        try {
            // startService can throw IllegalStateException while the app is in the background; the
            // check is then skipped for this round and only logged.
            context.startService(check);
        } catch (IllegalStateException e) {
            Logger2.log(e);
        }
    }
}
