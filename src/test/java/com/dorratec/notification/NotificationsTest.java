package com.dorratec.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.dorratec.AppSession;
import com.dorratec.chat.group.ChatTempGroupActivity;
import com.dorratec.main.MainActivity;
import com.dorratec.moment.MomentPage;
import com.dorratec.recommend.cards.RecommendPage2;
import com.dorratec.server.StandInServer;
import com.dorratec.topic.TopicActivity;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** B7: the app's notifications and the page each one's tap opens (NotificationReceiver). */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private AppSession app;
    private StandInServer.Account ann;
    private StandInServer.Account bob;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        app = new AppSession();
        ann = app.account("Ann", "ann@example.com");
        bob = app.account("Bob", "bob@example.com");
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main = app.signIn(ann);
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    /** Waits for the notification that shows the text. */
    private Notification shown(String text) throws InterruptedException {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] found = new Notification[1];
        AppSession.waitFor(() -> {
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                    found[0] = n;
                }
            }
            return found[0] != null;
        });
        assertNotNull("no notification shows " + text, found[0]);
        return found[0];
    }

    /** Taps the notification (its broadcast reaches NotificationReceiver); returns the page it started, if any. */
    private Intent tap(Notification notification) throws Exception {
        while (shadowOf(context).getNextStartedActivity() != null) {
        }
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(context).getNextStartedActivity()) != null
                && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
        }
        return intent;
    }

    @Test
    public void aMatchIsNotifiedAndItsTapOpensThePlayTab() throws Exception {
        main.switchTab("tag_me");
        app.server.match(ann, bob);
        Notification match = shown(context.getString(R.string.notification_match_content, "Bob"));
        tap(match);
        assertTrue(ReflectionHelpers.getField(main, "currentPage") instanceof RecommendPage2);
    }

    @Test
    public void eachKindOpensItsPage() throws Exception {
        PushNotifier notifier = PushNotifier.getInstance();
        notifier.showMomentNotification(8, 2);
        Notification likes = shown(context.getString(R.string.moment_notification_like, 2));
        tap(likes);
        assertTrue(ReflectionHelpers.getField(main, "currentPage") instanceof MomentPage);

        notifier.showReplyNotification(12);
        Intent topic = tap(shown(context.getString(R.string.topic_receive_reply_notification_msg)));
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());

        // A message of someone not matched (type 7) opens the temporary chats.
        notifier.showPushNotificationIfEnabled(context, "http://127.0.0.1:1/none.png", "Hi there", bob.uin, 1, false);
        Intent temp = tap(shown("Hi there"));
        assertEquals(ChatTempGroupActivity.class.getName(), temp.getComponent().getClassName());
    }
}
