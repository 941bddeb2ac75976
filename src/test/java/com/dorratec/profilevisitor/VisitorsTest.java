/*
 * Checks the profile-visitor flow end to end against the session's server. The before step creates
 * two accounts, gives Ann's me page a cell whose text is "Visitors", and signs her in. The test
 * then has Bob visit her twice, waits on the unread count held by the shared UserSetting
 * singleton, and follows the cell into the visitors page. Because that count is global state
 * updated asynchronously, each check first waits for the expected value and then asserts it.
 */
package com.dorratec.profilevisitor;

import static com.dorratec.AppSession.shown;
import static com.dorratec.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorratec.AppSession;
import com.dorratec.main.MainActivity;
import com.dorratec.server.Fields;
import com.dorratec.server.ProfileCommands;
import com.dorratec.server.StandInServer;
import com.dorratec.user.UserSetting;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Profile visitors (push 97, cmd 101, cmd 98) after an email sign-in from the splash. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {
    private AppSession app;
    private StandInServer.Account ann;
    private StandInServer.Account bob;
    private MainActivity main;

    /** Ann's me page has the visitors cell (type 8, opening push page type 19); she signs in. */
    @Before
    public void signIn() throws Exception {
        app = new AppSession();
        ann = app.account("Ann", "ann@example.com");
        bob = app.account("Bob", "bob@example.com");
        // The cell's text must stay "Visitors", because the test finds the clickable cell by that
        // text and taps its parent.
        ann.meCells.add(new Fields().set(1, 8).set(2, "Visitors").set(5, new Fields().set(1, 19)).set(7, "visitors"));
        // The cell is added before signIn, so the account already holds it when the app signs in.
        main = app.signIn(ann);
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    /**
     * Bob sees Ann's profile (cmd 40) twice: the server tells Ann (push 97), her app counts one new
     * visitor (cmd 101); the me page's cell opens the visitors page, which lists Bob (cmd 98) and
     * clears the count.
     */
    @Test
    public void aVisitShowsWithTheCount() throws Exception {
        // Two visits from the same account, yet the expected unread count is 1: repeat visits by
        // one visitor count once.
        ProfileCommands.of(app.server).visit(bob, ann);
        ProfileCommands.of(app.server).visit(bob, ann);
        // waitFor only polls. The assertion after it is what checks the value.
        waitFor(() -> UserSetting.getInstance().getProfileVisitorUnreadNum() == 1);
        assertEquals(1, UserSetting.getInstance().getProfileVisitorUnreadNum());
        // Switches to the me tab so the visitors cell is in the view tree before it is looked up.
        main.findViewById(R.id.main_activity_tab_me).performClick();
        ((View) shown(main, "Visitors").getParent()).performClick();
        // Tapping the cell can start more than one activity. The loop drains Robolectric's
        // started-activity queue until it reaches the visitors page, skipping anything else.
        Intent intent;
        while ((intent = shadowOf(main).getNextStartedActivity()) != null
                && !intent.getComponent().getClassName().equals(ProfileVisitorActivity.class.getName())) {
            // the me guide
        }
        // Robolectric records started activities instead of launching them, so the visitors page
        // is built from the captured intent.
        ProfileVisitorActivity visitors = Robolectric.buildActivity(ProfileVisitorActivity.class, intent).setup().get();
        assertNotNull(shown(visitors, "Bob"));
        // Opening the page brings the same singleton's count back to zero.
        waitFor(() -> UserSetting.getInstance().getProfileVisitorUnreadNum() == 0);
        assertEquals(0, UserSetting.getInstance().getProfileVisitorUnreadNum());
    }
}
