/*
 * Robolectric tests that sign one account in through AppSession, open the settings page from the
 * me tab, and then drive its rows by the action stored in each row's SettingItemData tag. Each
 * test starts from signIn, which builds a new session and main activity, and close ends that
 * session afterwards. Pages are reached by draining the intents an activity started and building
 * the matching activity with Robolectric, so each step works on the page the step before returned.
 * The version check test changes the server's fields between taps, so the order of those
 * assignments and taps matters.
 */
package com.dorratec.setting;

import static com.dorratec.AppSession.find;
import static com.dorratec.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dorratec.AppSession;
import com.dorratec.chat.conversation.ChatConversationActivity;
import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.server.StandInServer;
import com.dorratec.main.MainActivity;
import com.dorratec.me.MePage;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings page and its help page with the version check (cmd 39), opened from the me page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * A new session for every test; its server field is what the version check test reconfigures.
     */
    private AppSession app;
    private StandInServer.Account ann;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        app = new AppSession();
        // The one account the server knows about, and the one signed in below.
        ann = app.account("Ann", "ann@example.com");
        // The main activity after sign-in, from which the me tab and the settings page are opened.
        main = app.signIn(ann);
    }

    @After
    public void close() throws Exception {
        // Runs even when a test fails, so every session opened in signIn is closed.
        app.close();
    }

    /** The page of the type that the activity started last, as Android would open it. */
    private static <A extends Activity> A opened(Activity from, Class<A> type) {
        // Intents are taken in the order they were started, and every one before the match is
        // consumed, so a later call never sees them again.
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                // setup runs create, start and resume, so the returned page has its views and can
                // be tapped at once.
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        // No started intent named the class; callers then receive null.
        return null;
    }

    /** The settings button of the me tab's page. */
    private SettingMainActivity openSettings() throws InterruptedException {
        main.findViewById(R.id.main_activity_tab_me).performClick();
        // The me page may attach only after the click is handled, so this polls until the content
        // is a MePage whose view is inflated, which the findViewById on the next line needs.
        waitFor(() -> main.clearContent() instanceof MePage && main.clearContent().getView() != null);
        main.clearContent().getView().findViewById(R.id.me_view_setting).performClick();
        return opened(main, SettingMainActivity.class);
    }

    /** Taps the rows of the action under the view. */
    private static void tap(View view, int action) {
        // Rows are recognised by their tag, not their id, so any view whose SettingItemData
        // carries the action is clicked.
        if (view.getTag() instanceof SettingItemData && ((SettingItemData) view.getTag()).action == action) {
            view.performClick();
        }
        // Depth-first over the whole tree, so every matching row is clicked, not just the first; a
        // leaf view stops the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tap(((ViewGroup) view).getChildAt(i), action);
        }
    }

    /** The latest dialog once it shows the text (null if it never does). */
    static Dialog dialogShowing(String text) throws InterruptedException {
        // Polls until the latest dialog's view contains the text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The check is repeated so that a latest dialog without the text gives null rather than an
        // unrelated dialog.
        return dialog != null && find(dialog.getWindow().getDecorView(), text) != null ? dialog : null;
    }

    /** Invite shares the app's message; rate opens the app's store page. */
    @Test
    public void inviteSharesAndRateOpensTheStore() throws Exception {
        SettingMainActivity settings = openSettings();
        // Action 19 is the invite row, as the chooser asserted below shows.
        tap(settings.getWindow().getDecorView(), 19);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, so the send action and text are read from its
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(settings.getString(R.string.setting_invite_friends_msg), share.getStringExtra(Intent.EXTRA_TEXT));
        // Action 21 is the rate row; its intent is the next one after the chooser, which was
        // already consumed.
        tap(settings.getWindow().getDecorView(), 21);
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the end is fixed, the part that carries the app's own package name.
        assertTrue(store.getDataString().endsWith("details?id=" + settings.getPackageName()));
    }

    /** Feedback opens the chat with the team's account (uin 100000), which the server gives each account. */
    @Test
    public void feedbackOpensTheTeamsChat() throws Exception {
        // The team's group must reach the local database before the row is tapped, so the test
        // waits for it instead of relying on sync timing.
        waitFor(() -> ChatDaoHelper.getInstance().findGroupByUin("100000") != null);
        SettingMainActivity settings = openSettings();
        // Action 0 is the feedback row.
        tap(settings.getWindow().getDecorView(), 0);
        Intent chat = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChatConversationActivity.class.getName(), chat.getComponent().getClassName());
    }

    /**
     * The help page's version check shows the app's own answer while its build is the newest,
     * and the server's notice once a newer build is out; its update button opens the server's store page.
     */
    @Test
    public void theVersionCheckShowsTheServersAnswer() throws Exception {
        // Build 1 matches the app's own build shown on the help page, so the first check finds
        // nothing newer.
        app.server.latestBuild = 1;
        app.server.updateTitle = "Version 1.0.2";
        app.server.updateText = "Faster chats.";
        app.server.storeUrl = "http://127.0.0.1/store/dorratec";
        // The server fields are set before the settings page opens, so whatever the pages ask for
        // already sees them.
        SettingMainActivity settings = openSettings();
        // Action 4 on the settings page opens the help page.
        tap(settings.getWindow().getDecorView(), 4);
        SettingSecondaryActivity help = opened(settings, SettingSecondaryActivity.class);
        // The help page shows the app's version and build, the build compared against latestBuild.
        assertNotNull(find(help.getWindow().getDecorView(), "Version 1.0 (Build1)"));

        // Action 1 on the help page runs the version check.
        tap(help.getWindow().getDecorView(), 1);
        Dialog upToDate = dialogShowing("You have the latest version");
        assertNotNull(upToDate);
        upToDate.dismiss();

        // Raising the server's build to 2, above the app's 1, makes the same tap show the server's
        // notice instead.
        app.server.latestBuild = 2;
        tap(help.getWindow().getDecorView(), 1);
        // The notice is found by the server's updateTitle, and its body by updateText.
        Dialog notice = dialogShowing("Version 1.0.2");
        assertNotNull(find(notice.getWindow().getDecorView(), "Faster chats."));
        ((View) find(notice.getWindow().getDecorView(), help.getString(R.string.update))).performClick();
        // The update button starts its intent from the help page, not from the dialog.
        Intent store = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The exact storeUrl set at the start, unchanged.
        assertEquals("http://127.0.0.1/store/dorratec", store.getDataString());
    }
}
