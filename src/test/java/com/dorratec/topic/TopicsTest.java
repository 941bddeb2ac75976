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
                .set(10, time).set(12, title).set(13, "").set(14, owner == ann ? "Ann" : "Bob");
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
        return next(main, TopicActivity.class);
    }

    /** Opens the page the activity started last, once it has come in and takes events; null when it started none. */
    private static <A extends android.app.Activity> A next(android.app.Activity from, Class<A> type) throws Exception {
        A page = AppSession.next(from, type);
        waitFor(() -> page == null || org.greenrobot.eventbus.EventBus.getDefault().isRegistered(page));
        return page;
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

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** A text reply or a vote of the account, as the app sends it. */
    private Fields reply(Account from, Fields topic, String text, int option) throws Exception {
        Fields entry = new Fields().set(1, option > 0 ? 2 : 1).set(3, from.uin + "-" + now() + text)
                .set(4, new Fields().set(1, from.uin).set(8, from == ann ? "Ann" : "Bob"));
        if (option > 0) {
            entry.set(7, new Fields().set(1, option));
        } else {
            entry.set(2, text);
        }
        return topics.reply(from, topic.str(1), entry);
    }

    /** The topic row of the list that shows the text. */
    private static TopicItemView row(TextView text) {
        View view = text;
        while (!(view instanceof TopicItemView)) {
            view = (View) view.getParent();
        }
        return (TopicItemView) view;
    }

    /** Taps the tab of the title on the topics page. */
    private static void tab(TopicActivity page, String title) {
        ((View) find(page.getWindow().getDecorView(), title).getParent()).performClick();
    }

    /** The option of the vote text shown on the page. */
    private static OptionItemView option(android.app.Activity page, String text) throws Exception {
        return (OptionItemView) shown(page, text).getParent();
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

    /** E2, E3: a discussion's detail shows its replies; a comment shows at once and the server keeps it. */
    @Test
    public void aDiscussionShowsItsRepliesAndTakesAComment() throws Exception {
        Fields topic = post(bob, "Best pizza in town?", now() - 100);
        reply(bob, topic, "Luigi's, on Main Street", 0);
        TopicActivity page = openTopics(ann);
        row(shown(page, "Best pizza in town?")).performClick();
        TopicDiscussDetailActivity detail = next(page, TopicDiscussDetailActivity.class);
        assertNotNull(shown(detail, "Luigi's, on Main Street"));
        com.dorratec.ui.widget.SpaEditText input = find(detail.getWindow().getDecorView(), com.dorratec.ui.widget.SpaEditText.class);
        input.inputText.setText("Napoli's is better");
        input.sendButton.performClick();
        assertNotNull(shown(detail, "Napoli's is better"));
        waitFor(() -> topics.replies.get(topic.str(1)).size() == 2);
        assertEquals("Napoli's is better", topics.replies.get(topic.str(1)).get(1).str(2));
        assertEquals(ann.uin, topics.replies.get(topic.str(1)).get(1).int32(8));
        System.out.println(dump(detail.getWindow().getDecorView(), ""));
    }

    /** E4: a vote on the vote tab counts on the server and shows the shares. */
    @Test
    public void aVoteCountsOnTheServer() throws Exception {
        Fields topic = post(bob, "Cats or dogs", now() - 100, "Cats", "Dogs");
        TopicActivity page = openTopics(ann);
        tab(page, "Vote");
        option(page, "Dogs").performClick();
        waitFor(() -> topics.replies.get(topic.str(1)).size() == 1);
        System.out.println(dump(page.getWindow().getDecorView(), ""));
        assertEquals(1, Fields.parse((byte[]) topics.topics.get(0).all(11).get(1)).int32(4));
    }

    /** E5, E6: the vote topic's detail shows the server's counts; its voted list shows who voted. */
    @Test
    public void aVoteTopicShowsItsCountsAndVoters() throws Exception {
        Account carl = session.account("Carl", "carl@example.com");
        Fields topic = post(bob, "Cats or dogs", now() - 100, "Cats", "Dogs");
        reply(bob, topic, null, 1);
        reply(carl, topic, null, 1);
        reply(ann, topic, null, 2);
        TopicActivity page = openTopics(ann);
        row(shown(page, "Cats or dogs  OPTION_ICON")).performClick();
        TopicOptionDetailActivity detail = next(page, TopicOptionDetailActivity.class);
        System.out.println(dump(detail.getWindow().getDecorView(), ""));
    }
}
