package com.dorratec.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorratec.AppSession;
import com.dorratec.main.MainActivity;
import com.dorratec.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Square jobs from the splash's email sign-in: F1 card lists by sort, F2 card tap, F5 filter change. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {
    private AppSession app;
    private StandInServer.Account ann;
    private StandInServer.Account bob;
    private StandInServer.Account cat;
    private MainActivity main;

    /** Ann, Bob and Cat are on the server; Ann signs in and opens the square from the play page's title. */
    @Before
    public void openSquare() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        app = new AppSession();
        ann = app.account("Ann", "ann@example.com");
        bob = app.account("Bob", "bob@example.com");
        cat = app.account("Cat", "cat@example.com");
        main = app.signIn(ann);
        ((View) AppSession.shown(main, "Square").getParent()).performClick();
        AppSession.waitFor(() -> main.clearContent() instanceof SquarePage && main.clearContent().isVisible());
    }

    static void dump(View v, String in) {
        System.out.println("DUMP " + in + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            dump(((android.view.ViewGroup) v).getChildAt(i), in + "  ");
        }
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    /** F1: the first sort (hot) lists the server's other accounts. */
    @Test
    public void theSquareListsTheOtherAccounts() throws Exception {
        AppSession.shown(main, "Bob");
        dump(main.clearContent().getView(), "");
        assertNotNull(AppSession.shown(main, "Bob"));
        assertNotNull(AppSession.shown(main, "Cat"));
    }
}
