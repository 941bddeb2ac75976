/*
 * Drives the app against app.server through one signed-in account and checks two background paths.
 * The first test fires the repeating alarm that sign-in scheduled and counts heartbeats in
 * SystemCommands.heartbeats. It then drops the connection and fires the alarm again to see a new
 * connection made. The second test builds PushReceiverService in this process and registers its
 * binder for bindService, then hands it each start the app asks for through deliverStarts. It
 * checks the service's state, the notification posted for a pushed message and the activity that
 * the notification's tap starts. Static settings are reset before each session, and again before
 * the service is made.
 */
package com.lorlerex.network.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dorratec.AppSession;
import com.dorratec.main.LifeCycleManager;
import com.dorratec.server.StandInServer;
import com.dorratec.server.SystemCommands;
import com.dorratec.splash.SplashActivity;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.socket.SocketSelectThread;
import com.lorlerex.settings.PublicSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The heartbeat the alarm sends (cmd 1), the reconnect after a drop, and the push service,
 * which takes over when the app is closed and pulls (cmd 46) and shows what the server pushes.
 * Robolectric runs the :service process in this one: the engine's bind reaches the service's binder.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private AppSession app;
    private StandInServer.Account ann;
    /**
     * Built only in the second test; deliverStarts uses it, so it must be set before that is
     * called.
     */
    private ServiceController<PushReceiverService> service;
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Runs before the session is made, so the session starts from reset settings rather than
        // the ones an earlier test left in the static field.
        newProcessSettings();
        app = new AppSession();
        ann = app.account("Ann", "ann@example.com");
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    /** The engine's settings as a new process finds them (none of an earlier test or process). */
    private static void newProcessSettings() {
        // Sets the private static field by its name, so a PublicSettings without a field called
        // instance makes ReflectionHelpers throw; appBuild gets the same fixed number on every
        // call.
        ReflectionHelpers.setStaticField(PublicSettings.class, "instance", null);
        PublicSettings.appBuild = 9999;
    }

    /** Hands the starts of the push service the app asked for to it, as Android would. */
    private void deliverStarts() {
        Intent intent;
        // Drains every start the shadow application recorded. Starts of other services are taken
        // off the queue too and dropped. An intent without a component would throw here.
        while ((intent = shadowOf(context).getNextStartedService()) != null) {
            if (PushReceiverService.class.getName().equals(intent.getComponent().getClassName())) {
                // Every delivery uses flags 0 and start id 1.
                service.withIntent(intent).startCommand(0, 1);
            }
        }
    }

    private int heartbeats() {
        // Gives 0 while the account has no entry, so the count can be compared before the first
        // heartbeat.
        return SystemCommands.heartbeats.getOrDefault(ann, 0);
    }

    @Test
    public void theAlarmSendsTheHeartbeatAndADroppedConnectionIsMadeAgain() throws Exception {
        app.signIn(ann);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Sign-in must have scheduled this alarm; 60_000 is one minute in milliseconds, and
        // fireAlarm sends its pending intent as the system would.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull("the boot set no alarm", alarm);
        assertEquals(60_000, alarm.interval);
        shadowOf(alarms).fireAlarm(alarm);
        // The heartbeat is counted on another thread, hence the poll; the assert after it fails
        // the test if waitFor returned before the count reached 1.
        AppSession.waitFor(() -> heartbeats() == 1);
        assertEquals(1, heartbeats());

        // The server drops the connection; the next heartbeat makes it again.
        app.server.dropConnections();
        // Reaches private fields by name, so renaming connection or connectionThread breaks this
        // test.
        Object connection = ReflectionHelpers.getField(NetworkManager.getInstance(), "connection");
        // The select thread's end: its close notice, which fails the queue, is then handed on.
        SocketSelectThread dropped = ReflectionHelpers.getField(connection, "connectionThread");
        // Waits up to 10 s; join returns at the timeout even if the thread is still alive, and
        // nothing checks which happened.
        dropped.join(10_000);
        // The alarm is looked up again rather than reusing the one fired above.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        AppSession.waitFor(() -> heartbeats() == 2);
        assertEquals(2, heartbeats());
        // Two connections: the one sign-in made plus the one the second heartbeat made after the
        // drop.
        assertEquals(2, app.server.connections);
    }

    @Test
    public void whenTheAppIsClosedThePushServicePullsWhatTheServerPushesAndShowsIt() throws Exception {
        app.signIn(ann);
        // The :service process the boot started, a process of its own with its own settings.
        newProcessSettings();
        // Created after the reset, so the service reads settings of its own and not the ones the
        // app's engine holds.
        service = Robolectric.buildService(PushReceiverService.class).create();
        // Registered before any start is delivered, so a bindService for this component gets the
        // service's own binder in this process; onBind is called once here, with a null intent.
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName(context, PushReceiverService.class), service.get().onBind(null));
        deliverStarts();
        // While the app is running, the delivered starts leave the service waiting for a
        // connection.
        assertEquals(PushReceiverService.SERVICE_STATE_WAITING_CONNECT, service.get().serviceState);
        // Back from the splash: the engine shuts down and hands over to the push service.
        LifeCycleManager.getInstance().exitApp();
        deliverStarts();
        // The state changes on another thread after the hand-over, hence the poll.
        AppSession.waitFor(() -> service.get().serviceState == PushReceiverService.SERVICE_STATE_CHECK_PUSH);
        assertEquals(PushReceiverService.SERVICE_STATE_CHECK_PUSH, service.get().serviceState);

        // The service must pull this message from app.server and post it as a notification.
        SystemCommands.push(app.server, ann, 16, "Someone new likes you");
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] shown = new Notification[1];
        AppSession.waitFor(() -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                // String.valueOf turns a missing text into the string null, so notifications
                // without text are skipped rather than throwing; the one-slot array lets the
                // lambda keep the match.
                if ("Someone new likes you".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                    shown[0] = n;
                }
            }
            return shown[0] != null;
        });
        assertNotNull("the pushed message was not shown", shown[0]);
        // The account holds exactly one push once the notification has been seen.
        assertEquals(1, ann.pushes.size());

        // Its tap, with the app not running, starts the app from its splash.
        while (shadowOf(context).getNextStartedActivity() != null) {
        }
        // The loop above emptied the queue of started activities, so the next one read is the one
        // this send starts.
        shown[0].contentIntent.send();
        Intent[] started = new Intent[1];
        // Polled, since the start may be recorded after send returns; the array keeps what the
        // lambda read.
        AppSession.waitFor(() -> (started[0] = shadowOf(context).getNextStartedActivity()) != null);
        assertEquals(SplashActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
