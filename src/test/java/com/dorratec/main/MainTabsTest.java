/*
 * Checks the main screen after sign-in. Setup makes the server offer build 2 with an update title
 * and text, gives the account two me cells, and signs in. The helpers poll main.clearContent(),
 * the fragment of the current tab: clickOnPage clicks the parent of a text on that page, and
 * assertShown waits until a page of the given class is visible. The tests cover tab switching, the
 * me cells, the me tab badge, the me guide and the update dialog.
 */
package com.dorratec.main;

import static com.dorratec.AppSession.find;
import static com.dorratec.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorratec.AppSession;
import com.dorratec.chat.group.ChatGroupFragment;
import com.dorratec.main.page.BasePageFragment;
import com.dorratec.me.MeGuidActivity;
import com.dorratec.me.MePage;
import com.dorratec.moment.MomentPage;
import com.dorratec.recommend.cards.RecommendPage2;
import com.dorratec.server.Fields;
import com.dorratec.server.StandInServer;
import com.dorratec.square.SquarePage;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The main screen after an email sign-in from the splash: tabs, badges, update notice, me page. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private AppSession app;
    private MainActivity main;

    /**
     * A server that offers build 2 (the app is 1.0.1, build 1) and holds an account with two me
     * cells; the user signs in with email from the splash, and the main screen it starts opens.
     */
    @Before
    public void signInToMain() throws Exception {
        app = new AppSession();
        // Build 2 is above the app's build 1, which is what must trigger the update notice.
        app.server.latestBuild = 2;
        app.server.updateTitle = "Version 1.0.2";
        app.server.updateText = "Faster chats.";
        StandInServer.Account account = app.account("Ann", "ann@example.com");
        // Field 2 is the text the me page shows for the cell, and the badge test opens both cells
        // by that text.
        account.meCells.add(new Fields().set(1, 0).set(2, "Get verified").set(7, "verify"));
        account.meCells.add(new Fields().set(1, 1).set(2, "My roses").set(7, "roses"));
        main = app.signIn(account);
    }

    @After
    public void exit() throws Exception {
        app.close();
    }

    /** Clicks the view around the text on the current tab's page once it shows. */
    private void clickOnPage(String text) throws InterruptedException {
        // The page fills in after the server answers, so the text is waited for before its parent
        // is clicked.
        waitFor(() -> find(main.clearContent().getView(), text) != null);
        ((View) find(main.clearContent().getView(), text).getParent()).performClick();
    }

    private void assertShown(Class<?> page) throws InterruptedException {
        // The class check comes before isVisible, because the current fragment changes as the tabs
        // switch.
        waitFor(() -> page.isInstance(main.clearContent()) && main.clearContent().isVisible());
        assertTrue(page.getSimpleName(), page.isInstance(main.clearContent()) && main.clearContent().isVisible());
    }

    /** Each tab shows its page and hides the one before; the play tab's title bar switches to the square and back. */
    @Test
    public void eachTabShowsItsPage() throws Exception {
        assertShown(RecommendPage2.class);
        clickOnPage("Square");
        assertShown(SquarePage.class);
        clickOnPage("Play");
        assertShown(RecommendPage2.class);
        // The tabs array and the pages array line up index to index, and the play tab comes last
        // so the loop ends where it started.
        int[] tabs = {R.id.main_activity_tab_message, R.id.main_activity_tab_moments, R.id.main_activity_tab_me,
                R.id.main_activity_tab_play};
        Class<?>[] pages = {ChatGroupFragment.class, MomentPage.class, MePage.class, RecommendPage2.class};
        for (int i = 0; i < tabs.length; i++) {
            // The fragment is taken before the click, so the test can check that the tab switch
            // hid it.
            BasePageFragment before = main.clearContent();
            main.findViewById(tabs[i]).performClick();
            assertShown(pages[i]);
            assertTrue(before.isHidden());
        }
    }

    /** The me tab shows the cells that cmd 95 answers from the account. */
    @Test
    public void meTabShowsTheServersCells() throws Exception {
        main.findViewById(R.id.main_activity_tab_me).performClick();
        waitFor(() -> find(main.clearContent().getView(), "My roses") != null);
        assertNotNull(find(main.clearContent().getView(), "Get verified"));
        assertNotNull(find(main.clearContent().getView(), "My roses"));
    }

    /** The me tab badge is a dot while a me cell is unread, and goes once all are opened. */
    @Test
    public void meTabBadgeFollowsTheUnreadCells() throws Exception {
        // The badge is a private field of meTab and is read by reflection.
        TextView badge = ReflectionHelpers.getField(main.meTab, "badge");
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // Empty text means the badge shows as a dot rather than a count.
        assertEquals("", badge.getText().toString());
        main.findViewById(R.id.main_activity_tab_me).performClick();
        clickOnPage("My roses");
        // Idling 500 ms lets any badge update run. The badge stays visible because "Get verified"
        // is still unread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("", badge.getText().toString());
        clickOnPage("Get verified");
        // Both cells are now opened, so the badge must go to GONE.
        waitFor(() -> badge.getVisibility() == View.GONE);
        assertEquals(View.GONE, badge.getVisibility());
    }

    /** The server offers a newer build than the app's, and the main screen shows its notice. */
    /** The first tap on the me tab opens the me guide; after its OK the tab opens it no more. */
    @Test
    public void theMeGuideOpensUntilItIsConfirmed() throws Exception {
        // Drains what the main screen started, so the next intent is the one the me tab opens.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started before
        }
        main.findViewById(R.id.main_activity_tab_me).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MeGuidActivity.class.getName(), intent.getComponent().getClassName());
        MeGuidActivity guide = Robolectric.buildActivity(MeGuidActivity.class, intent).setup().get();
        // The completion the server works out from the kept profile (its name of 13 items).
        assertNotNull(find(guide.getWindow().getDecorView(), "Profile 8% complete"));
        guide.findViewById(R.id.me_guid_view_ok).performClick();
        waitFor(guide::isFinishing);
        assertTrue(guide.isFinishing());
        // Leaving the me tab and coming back tests the second tap, which must not open the guide.
        main.findViewById(R.id.main_activity_tab_message).performClick();
        main.findViewById(R.id.main_activity_tab_me).performClick();
        // Null means the second visit started no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anOlderBuildShowsTheUpdateDialog() throws Exception {
        // The test waits until the latest dialog is the update notice, since other dialogs may
        // show first.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoticeUpdateDialog && dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), "Version 1.0.2"));
        assertNotNull(find(dialog.getWindow().getDecorView(), "Faster chats."));
    }
}
