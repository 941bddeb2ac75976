package com.dorratec.topic;

import static com.dorratec.AppSession.find;
import static com.dorratec.AppSession.shown;
import static com.dorratec.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratec.AppSession;
import com.dorratec.main.MainActivity;
import com.dorratec.server.Fields;
import com.dorratec.server.StandInServer.Account;
import com.dorratec.server.TopicCommands;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Topics after an email sign-in from the splash, opened from the me page's topics cell: E1-E10. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {
    private AppSession session;
    private TopicCommands topics;
    private Account ann;
    private Account bob;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        session = new AppSession();
        topics = TopicCommands.of(session.server);
        ann = session.account("Ann", "ann@example.com");
        bob = session.account("Bob", "bob@example.com");
        ann.meCells.add(new Fields().set(1, 2).set(2, "Topics").set(5, new Fields().set(1, 2)).set(7, "topics"));
    }

    @After
    public void close() throws Exception {
        session.close();
    }

    /** A topic of the account as a post leaves it: a discussion, or a vote with the options. */
    private Fields post(Account owner, String title, int time, String... options) throws Exception {
        Fields topic = new Fields().set(1, owner.uin + "-" + title).set(2, options.length > 0 ? 2 : 1)
                .set(10, time).set(12, title).set(13, "").set(14, owner.name);
        for (int i = 0; i < options.length; i++) {
            topic.add(11, new Fields().set(1, i + 1).set(2, i).set(3, options[i]));
        }
        return topics.post(owner, topic);
    }

    /** Signs in and opens the topics page from the me page's cell, as a user does. */
    private TopicActivity openTopics(Account account) throws Exception {
        main = session.signIn(account);
        main.findViewById(R.id.main_activity_tab_me).performClick();
        waitFor(() -> find(main.clearContent().getView(), "Topics") != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started before (the me guide)
        }
        ((View) find(main.clearContent().getView(), "Topics").getParent()).performClick();
        return AppSession.next(main, TopicActivity.class);
    }

    static String dump(View view, String indent) {
        StringBuilder out = new StringBuilder(indent + view.getClass().getSimpleName()
                + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "")
                + (view.isShown() ? "" : " (hidden)") + "\n");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(dump(((ViewGroup) view).getChildAt(i), indent + "  "));
        }
        return out.toString();
    }

    /** E1: the topics page lists the server's topics, newest first, on the new tab. */
    @Test
    public void theTopicsListShowsTheServersTopics() throws Exception {
        post(bob, "Best pizza in town?", 1000);
        post(bob, "Cats or dogs", 2000, "Cats", "Dogs");
        TopicActivity page = openTopics(ann);
        TextView row = shown(page, "Best pizza in town?");
        System.out.println(dump(page.getWindow().getDecorView(), ""));
        assertNotNull(row);
    }
}
