/*
 * Drives the rate prompt through a StandInServer. Each test signs one account in, has the server
 * match it with new accounts until three matches have counted, and ignores the last envelope
 * dialog. It then follows one button of the enjoy dialog that appears. match() and click() both
 * read Robolectric's latest-dialog record, so each step compares against the dialog that was on
 * top before it acted. Before the last click, the queue of started activities is emptied so the
 * intent checked is the one that click started.
 */
package com.dorratec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.TextView;

import com.dorratec.AppSession;
import com.dorratec.chat.conversation.ChatConversationActivity;
import com.dorratec.recommend.RecommendEnvelopDialog;
import com.dorratec.server.StandInServer;
import com.dorratec.user.UserSetting;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The enjoy / rate / feedback prompt after the third match whose envelope is ignored. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    /**
     * A fresh session for each test, closed in close() after the test.
     */
    private AppSession app;
    private StandInServer.Account ann;
    /**
     * Counts the peers made so far, so each match uses a new account name, Peer1, Peer2 and so on.
     */
    private int peers;

    @Before
    public void signIn() throws Exception {
        app = new AppSession();
        ann = app.account("Ann", "ann@example.com");
        // GPS is switched on through the location manager's shadow before sign-in, so the app runs
        // with a location provider enabled.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.signIn(ann);
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    /** Ann matches a new account; returns the envelope the match drops. */
    private Dialog match() throws InterruptedException {
        // The dialog on top before the match. A different dialog object afterwards is the one the
        // match dropped.
        Dialog before = ShadowDialog.getLatestDialog();
        int count = UserSetting.getInstance().getMatchTimes();
        peers++;
        app.server.match(ann, app.account("Peer" + peers, "peer" + peers + "@example.com"));
        // Waits until the app's stored match count has gone up by exactly one, so the match has
        // been handled before anything is read.
        AppSession.waitFor(() -> UserSetting.getInstance().getMatchTimes() == count + 1);
        // An extra second of wall time lets any dialog the match drops show before the latest one
        // is read. If none shows, the method returns null.
        long settled = System.currentTimeMillis() + 1000;
        AppSession.waitFor(() -> System.currentTimeMillis() > settled);
        return ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null;
    }

    private static void click(Dialog dialog, int text) throws InterruptedException {
        // Looks the button up by its shown text, taken from the resource string, anywhere in the
        // dialog's view tree.
        TextView button = AppSession.find(dialog.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(text));
        assertNotNull("no button " + RuntimeEnvironment.getApplication().getString(text), button);
        button.performClick();
        // Returns only once another dialog is on top, so the caller can read the next dialog
        // straight away.
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
    }

    /** Three matches, the envelope of the last ignored: the enjoy dialog shows. */
    private Dialog enjoyDialog() throws InterruptedException {
        Dialog first = match();
        assertTrue(first instanceof RecommendEnvelopDialog);
        first.findViewById(R.id.recommend_letter_ignore_button).performClick();
        // Fewer than three matches: ignoring the envelope asks nothing.
        assertFalse(first.isShowing());
        Dialog second = match();
        assertTrue(second instanceof RecommendEnvelopDialog);
        // A match while an envelope shows drops none, but counts.
        assertEquals(null, match());
        second.findViewById(R.id.recommend_letter_ignore_button).performClick();
        // Polls the top dialog's view tree until the enjoy message text appears. That text is how
        // the enjoy dialog is recognised.
        AppSession.waitFor(() -> AppSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.enjoy_dialog_content)) != null);
        Dialog enjoy = ShadowDialog.getLatestDialog();
        assertNotNull(AppSession.find(enjoy.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.enjoy_dialog_content)));
        // The count starts again, and no match counts until the prompt's week has passed.
        assertEquals(0, UserSetting.getInstance().getMatchTimes());
        assertTrue(UserSetting.getInstance().shouldShowMatchRate());
        return enjoy;
    }

    @Test
    public void enjoyingTheAppLeadsToTheStore() throws Exception {
        click(enjoyDialog(), R.string.enjoy_dialog_ok);
        Dialog rate = ShadowDialog.getLatestDialog();
        // Empties the queue of activities started earlier, so the next one read is the page that
        // the rating button opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        click(rate, R.string.enjoy_rate_dialog_ok);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent views the app's own store page, addressed by its package name.
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.spa.dorratec"), store.getData());
    }

    @Test
    public void notEnjoyingItAsksForFeedback() throws Exception {
        click(enjoyDialog(), R.string.no);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertNotNull(AppSession.find(feedback.getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.feedback_dialog_msg)));
        // Same draining as above, so the next started activity is the one the feedback button
        // opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // Feedback opens the chat with the team's account, which the server gives each account.
        click(feedback, R.string.feedback);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatConversationActivity.class.getName(), chat.getComponent().getClassName());
    }
}
