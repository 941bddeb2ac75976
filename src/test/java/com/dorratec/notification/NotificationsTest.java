/*
 * Drives the app's notifications under Robolectric. Each test signs Ann in through AppSession and
 * has the StandInServer or PushNotifier post a notification. It then finds that notification in
 * the shadow NotificationManager by its text, fires its content intent, and checks which page
 * opened. Because setup clears PushNotifier's static instance first, getInstance builds a notifier
 * for the current test's context rather than reusing one from an earlier test.
 */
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
import com.dorratec.chat.conversation.ChatConversationActivity;
import com.dorratec.chat.group.ChatTempGroupActivity;
import com.dorratec.main.MainActivity;
import com.dorratec.moment.MomentPage;
import com.dorratec.recommend.RecommendEnvelopDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The app's notifications and the page each one's tap opens (NotificationReceiver). */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private AppSession app;
    private StandInServer.Account ann;
    private StandInServer.Account bob;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // The notifier of an earlier test holds that test's NotificationManager.
        ReflectionHelpers.setStaticField(PushNotifier.class, "instance", null);
        app = new AppSession();
        ann = app.account("Ann", "ann@example.com");
        bob = app.account("Bob", "bob@example.com");
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before signIn, so the session starts with a location provider already on.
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
        // A one-element array lets the lambda store what it finds, since a lambda can only capture
        // effectively final locals.
        Notification[] found = new Notification[1];
        AppSession.waitFor(() -> {
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                // String.valueOf turns a missing EXTRA_TEXT into "null" instead of throwing, so
                // such a notification simply never matches. When several notifications match, each
                // later one overwrites found[0], so the last one listed wins.
                if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                    found[0] = n;
                }
            }
            return found[0] != null;
        });
        // If the wait ends with nothing found, this fails and names the text that was sought.
        assertNotNull("no notification shows " + text, found[0]);
        return found[0];
    }

    /** Taps the notification (its broadcast reaches NotificationReceiver); returns the page it started, if any. */
    private Intent tap(Notification notification) throws Exception {
        // Drains every activity started earlier, so the one read after the tap is the tap's own.
        while (shadowOf(context).getNextStartedActivity() != null) {
        }
        notification.contentIntent.send();
        // Idling the main looper delivers the pending broadcast to NotificationReceiver and runs
        // whatever it posts.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Starts of MainActivity are skipped. The result is therefore the first other page
        // started, or null when the tap started only MainActivity (as when it only switches a
        // tab).
        while ((intent = shadowOf(context).getNextStartedActivity()) != null
                && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
        }
        return intent;
    }

    /** Matches Ann with the account and waits for the envelope the match drops on the main screen. */
    private void matchAndWaitForTheEnvelope(StandInServer.Account peer) throws InterruptedException {
        app.server.match(ann, peer);
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecommendEnvelopDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RecommendEnvelopDialog);
    }

    /**
     * The envelope of a match clears the match notifications; one that comes while an envelope
     * shows stays, and its tap opens the play tab.
     */
    @Test
    public void aMatchIsNotifiedAndItsTapOpensThePlayTab() throws Exception {
        // The main screen is moved off the play tab first, so finding RecommendPage2 as
        // currentPage afterwards shows that the tap switched it back.
        main.switchTab("tag_me");
        matchAndWaitForTheEnvelope(bob);
        // Carol's match arrives while Bob's envelope still shows, so her notification is not
        // cleared and is there to tap.
        app.server.match(ann, app.account("Carol", "carol@example.com"));
        Notification match = shown(context.getString(R.string.notification_match_content, "Carol"));
        tap(match);
        assertTrue(ReflectionHelpers.getField(main, "currentPage") instanceof RecommendPage2);
    }

    @Test
    public void eachKindOpensItsPage() throws Exception {
        PushNotifier notifier = PushNotifier.getInstance();
        // The expected text formats the like string with the same 2 that was passed as the second
        // argument.
        notifier.showMomentNotification(8, 2);
        Notification likes = shown(context.getString(R.string.moment_notification_like, 2));
        tap(likes);
        assertTrue(ReflectionHelpers.getField(main, "currentPage") instanceof MomentPage);

        // The reply notification's text is a fixed string with no arguments, so it is found by
        // that string alone.
        notifier.showReplyNotification(12);
        Intent topic = tap(shown(context.getString(R.string.topic_receive_reply_notification_msg)));
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
    }

    @Test
    public void aChatMessageIsNotifiedWithItsSenderAndItsTapOpensTheChat() throws Exception {
        // The match makes Bob a matched contact. His message is therefore notified as "sender:
        // text", and its tap opens the conversation page.
        matchAndWaitForTheEnvelope(bob);
        app.server.sendText(bob, ann, "Are you free tonight?");
        Intent chat = tap(shown("Bob: Are you free tonight?"));
        assertEquals(ChatConversationActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void aMessageOfSomeoneNotMatchedIsNotifiedAndItsTapOpensTheTemporaryChats() throws Exception {
        // Carol is never matched. Her text is notified as it is, and the tap opens the temporary
        // chats page instead of a conversation.
        StandInServer.Account carol = app.account("Carol", "carol@example.com");
        app.server.sendText(carol, ann, "Hello from Carol");
        Intent temp = tap(shown("Hello from Carol"));
        assertEquals(ChatTempGroupActivity.class.getName(), temp.getComponent().getClassName());
    }
}
