package com.dorratec.topic;

import static com.dorratec.AppSession.find;
import static com.dorratec.AppSession.shown;
import static com.dorratec.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratec.AppSession;
import com.dorratec.db.helper.RetransmissionHelper;
import com.dorratec.main.MainActivity;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.profile.ReportActivity;
import com.dorratec.profile.ReportCheckItem;
import com.dorratec.server.Fields;
import com.dorratec.server.StandInServer.Account;
import com.dorratec.server.TopicCommands;
import com.dorratec.ui.refreshableview.DataAdapter;
import com.dorratec.ui.widget.SpaEditText;
import com.dorratec.user.UserSetting;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Topics after an email sign-in from the splash, opened from the me page's topics cell. */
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
    private static <A extends Activity> A next(Activity from, Class<A> type) throws Exception {
        A page = AppSession.next(from, type);
        waitFor(() -> page == null || EventBus.getDefault().isRegistered(page));
        return page;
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
    private static OptionItemView option(Activity page, String text) throws Exception {
        return (OptionItemView) shown(page, text).getParent();
    }

    /** The new tab lists all the server's topics, the vote tab only the votes. */
    @Test
    public void theTopicsListShowsTheServersTopics() throws Exception {
        post(bob, "Best pizza in town?", 1000);
        post(bob, "Cats or dogs", 2000, "Cats", "Dogs");
        TopicActivity page = openTopics(ann);
        assertNotNull(shown(page, "Best pizza in town?"));
        assertNotNull(find(tabList(page, 0), "Cats or dogs  OPTION_ICON"));
        tab(page, "Vote");
        waitFor(() -> find(tabList(page, 1), "Cats or dogs") != null);
        assertNull(find(tabList(page, 1), "Best pizza in town?"));
    }

    /** A discussion's detail shows its replies; a comment (not an empty one) shows at once, the server keeps it, and it shows once when the detail opens again. */
    @Test
    public void aDiscussionShowsItsRepliesAndTakesAComment() throws Exception {
        Fields topic = post(bob, "Best pizza in town?", now() - 100);
        // An older topic, listed and saved after it: the detail opens the one tapped, each kept under its own seq.
        post(bob, "Where to hike?", now() - 200);
        reply(bob, topic, "Luigi's, on Main Street", 0);
        TopicActivity page = openTopics(ann);
        row(shown(page, "Best pizza in town?")).performClick();
        TopicDiscussDetailActivity detail = next(page, TopicDiscussDetailActivity.class);
        View bobsReply = shown(detail, "Luigi's, on Main Street");
        while (!(bobsReply instanceof DiscussItemView)) {
            bobsReply = (View) bobsReply.getParent();
        }
        // the reply names its author, as the server sends his profile
        assertNotNull(find(bobsReply, "Bob"));
        SpaEditText input = find(detail.getWindow().getDecorView(), SpaEditText.class);
        input.sendButton.performClick();
        input.inputText.setText("Napoli's is better");
        input.sendButton.performClick();
        assertNotNull(shown(detail, "Napoli's is better"));
        waitFor(() -> topics.replies.get(topic.str(1)).size() == 2);
        assertEquals("Napoli's is better", topics.replies.get(topic.str(1)).get(1).str(2));
        assertEquals(ann.uin, topics.replies.get(topic.str(1)).get(1).int32(8));
        // Opened again, the detail shows the server's copy in place of the sent reply.
        detail.finish();
        row(shown(page, "Best pizza in town?")).performClick();
        TopicDiscussDetailActivity again = next(page, TopicDiscussDetailActivity.class);
        waitFor(() -> !again.detailView.getContentRecyclerView().isRefreshing());
        RecyclerView replies = find(again.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(3, replies.getAdapter().getItemCount());
    }

    /** A vote on the vote tab counts on the server and shows the shares at once; a second tap votes no more. */
    @Test
    public void aVoteCountsOnceOnTheServer() throws Exception {
        Fields topic = post(bob, "Cats or dogs", now() - 100, "Cats", "Dogs");
        reply(bob, topic, null, 1);
        TopicActivity page = openTopics(ann);
        tab(page, "Vote");
        option(page, "Dogs").performClick();
        assertNotNull(shown(page, "50%"));
        waitFor(() -> topics.replies.get(topic.str(1)).size() == 2);
        assertEquals(1, Fields.parse((byte[]) topics.topics.get(0).all(11).get(1)).int32(4));
        option(page, "Cats").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        assertNotNull(shown(page, "50%"));
        assertEquals(2, topics.replies.get(topic.str(1)).size());
        assertEquals(1, Fields.parse((byte[]) topics.topics.get(0).all(11).get(0)).int32(4));
    }

    /** The vote topic's detail shows the server's counts; its voted list shows who voted. */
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
        assertNotNull(shown(detail, "67%"));
        assertNotNull(shown(detail, "33%"));
        TextView summary = containing(detail.getWindow().getDecorView(), "3 votes");
        Spanned text = (Spanned) summary.getText();
        int label = text.toString().indexOf("3 votes");
        text.getSpans(label, label + 1, ClickableSpan.class)[0].onClick(summary);
        TopicVotedListActivity voted = next(detail, TopicVotedListActivity.class);
        assertNotNull(shown(voted, "Cats(2)"));
        assertNotNull(shown(voted, "Dogs(1)"));

        // The page slides back only from its left edge: a tap at the edge, then a drag from the middle, leaves it.
        touch(voted, MotionEvent.ACTION_DOWN, 1);
        touch(voted, MotionEvent.ACTION_UP, 1);
        touch(voted, MotionEvent.ACTION_DOWN, 300);
        touch(voted, MotionEvent.ACTION_MOVE, 700);
        touch(voted, MotionEvent.ACTION_UP, 700);
        assertEquals(0f, (float) ReflectionHelpers.callInstanceMethod(voted, "getContentTranslationX"), 0f);
        touch(voted, MotionEvent.ACTION_DOWN, 1);
        touch(voted, MotionEvent.ACTION_MOVE, 400);
        assertEquals(399f, (float) ReflectionHelpers.callInstanceMethod(voted, "getContentTranslationX"), 0f);
    }

    /** A finger on the page at x, at the same height each time. */
    private static void touch(Activity page, int action, float x) {
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 400, 0));
    }

    /** Clicks the title bar's right button (post, agree) of the page. */
    private static void titleRight(BaseActivity page) {
        ((ViewGroup) page.titleBar.findViewById(R.id.titlebar_right_layout)).getChildAt(0).performClick();
    }

    /** Hands the page's result to the one that started it, once it finishes. */
    private static void returnResult(Activity from, Activity to, Intent started) throws Exception {
        waitFor(from::isFinishing);
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The first post shows the intro; after it is agreed, a topic and a vote are posted, kept and listed as the user's. */
    @Test
    public void aTopicAndAVoteArePostedAfterTheIntro() throws Exception {
        TopicActivity page = openTopics(ann);
        titleRight(page);
        ShadowActivity.IntentForResult intro = shadowOf(page).getNextStartedActivityForResult();
        TopicIntroduceActivity introduce = Robolectric.buildActivity(TopicIntroduceActivity.class, intro.intent).setup().get();
        titleRight(introduce);
        returnResult(introduce, page, intro.intent);
        ShadowDialog.getLatestDialog().findViewById(R.id.topic_choose_add_view_discuss).performClick();
        ShadowActivity.IntentForResult posting = shadowOf(page).getNextStartedActivityForResult();
        TopicPostActivity post = Robolectric.buildActivity(TopicPostActivity.class, posting.intent).setup().get();
        List<EditText> inputs = new ArrayList<>();
        inputs(post.getWindow().getDecorView(), inputs);
        inputs.get(0).setText("Weekend plans?");
        inputs.get(1).setText("Tell me yours");
        titleRight(post);
        returnResult(post, page, posting.intent);
        assertEquals(1, topics.topics.size());
        assertEquals("Weekend plans?", topics.topics.get(0).str(12));
        assertEquals("Tell me yours", topics.topics.get(0).str(13));
        assertEquals(ann.uin, topics.topics.get(0).int32(3));
        assertEquals("Ann", topics.topics.get(0).str(14));
        // kept by the server, the post is no longer queued to be sent again at the next sign-in
        assertTrue(RetransmissionHelper.getInstance().getAllRetransmissions().stream().noneMatch(r -> r.getKind() == 6));

        titleRight(page);
        ShadowDialog.getLatestDialog().findViewById(R.id.topic_choose_add_view_option).performClick();
        posting = shadowOf(page).getNextStartedActivityForResult();
        TopicVotePostActivity vote = Robolectric.buildActivity(TopicVotePostActivity.class, posting.intent).setup().get();
        inputs.clear();
        inputs(vote.getWindow().getDecorView(), inputs);
        inputs.get(0).setText("Tea or coffee");
        inputs.get(1).setText("Tea");
        inputs.get(2).setText("Coffee");
        titleRight(vote);
        returnResult(vote, page, posting.intent);
        assertEquals(2, topics.topics.size());
        assertEquals(2, topics.topics.get(1).all(11).size());
        tab(page, "Mine");
        View mine = tabList(page, 2);
        waitFor(() -> find(mine, "Weekend plans?") != null && find(mine, "Tea or coffee") != null);
        assertNotNull(find(mine, "Weekend plans?"));
        assertNotNull(find(mine, "Tea or coffee"));
    }

    /** The list of the tab on the topics page. */
    private static View tabList(TopicActivity page, int tab) {
        return ((ViewGroup) find(page.getWindow().getDecorView(), ViewPager.class)).getChildAt(tab);
    }

    /** The item of the menu dialog shown last is picked. */
    private static void menu(int item) {
        ListView list = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "listView");
        list.performItemClick(list.getChildAt(item), item, item);
    }

    /** The author deletes a topic from its detail's menu; it leaves the server and the list. */
    @Test
    public void theAuthorDeletesATopic() throws Exception {
        post(ann, "Old question", now() - 100);
        TopicActivity page = openTopics(ann);
        row(shown(page, "Old question")).performClick();
        TopicDiscussDetailActivity detail = next(page, TopicDiscussDetailActivity.class);
        titleRight(detail);
        menu(0);
        ((TextView) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "positiveButton")).performClick();
        waitFor(() -> topics.topics.isEmpty());
        assertTrue(topics.topics.isEmpty());
        waitFor(() -> find(tabList(page, 0), "Old question") == null);
        assertNull(find(tabList(page, 0), "Old question"));
    }

    /** Another user's topic is reported from its detail's menu, with a reason and details. */
    @Test
    public void aTopicIsReported() throws Exception {
        Fields topic = post(bob, "Buy followers here", now() - 100);
        TopicActivity page = openTopics(ann);
        row(shown(page, "Buy followers here")).performClick();
        TopicDiscussDetailActivity detail = next(page, TopicDiscussDetailActivity.class);
        titleRight(detail);
        menu(0);
        ReportActivity report = next(detail, ReportActivity.class);
        View spam = shown(report, "Spam");
        while (!(spam instanceof ReportCheckItem)) {
            spam = (View) spam.getParent();
        }
        spam.performClick();
        List<EditText> inputs = new ArrayList<>();
        inputs(report.getWindow().getDecorView(), inputs);
        inputs.get(inputs.size() - 1).setText("An advert");
        titleRight(report);
        waitFor(() -> !ann.reported.isEmpty());
        assertEquals(1, ann.reported.size());
        // Item{1 reason (101 spam), 2 what (6 a topic), 3 the author, 4 ReportBody with the topic's key, 5 details}
        Fields item = ann.reported.get(0);
        assertEquals(101, item.int32(1));
        assertEquals(6, item.int32(2));
        assertEquals(bob.uin, item.int32(3));
        assertTrue(item.str(4).contains(topic.str(1)));
        assertEquals("An advert", item.str(5));
    }

    /** Another account's reply to the user's topic arrives as push 72: the unread count and the reply notification. */
    @Test
    public void aReplyToOnesTopicArrives() throws Exception {
        Fields topic = post(ann, "Weekend plans?", now() - 100);
        main = session.signIn(ann);
        reply(bob, topic, "Hiking", 0);
        NotificationManager notifications = (NotificationManager)
                main.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(1, UserSetting.getInstance().getTopicUnreadMenuCount());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    /** The text view under the view whose text holds the part, or null. */
    private static TextView containing(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = containing(((ViewGroup) view).getChildAt(i), part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text inputs (shown and enabled) under the view, in order. */
    private static void inputs(View view, List<EditText> found) {
        if (view instanceof EditText && view.isShown() && view.isEnabled()) {
            found.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            inputs(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** The tab lists page: the new tab shows the 20 latest topics, a pull from the bottom the older ones, then no more. */
    @Test
    public void theNewTabPagesByTheLastReply() throws Exception {
        for (int i = 0; i < 25; i++) {
            post(bob, "Question " + i, now() - 1000 + i);
        }
        TopicActivity page = openTopics(ann);
        RecyclerView list = find(tabList(page, 0), RecyclerView.class);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == TopicCommands.PAGE);
        assertEquals(TopicCommands.PAGE, list.getAdapter().getItemCount());
        assertNotNull(find(list, "Question 24"));
        SwipyRefreshLayout.OnRefreshListener pull =
                ReflectionHelpers.getField(tabList(page, 0), "refreshListener");
        pull.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("Question 0", ((DiscussListItem) ((DataAdapter) list.getAdapter()).getItem(24)).data.getTitle());
        pull.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, list.getAdapter().getItemCount());
    }

    /** A post the server refuses (a blank title) shows the failure and stays; posted again with a title, it is kept. */
    @Test
    public void aRefusedPostIsPostedAgain() throws Exception {
        TopicActivity page = openTopics(ann);
        UserSetting.getInstance().setHasAgreedTopicIntroduce(true);
        titleRight(page);
        ShadowDialog.getLatestDialog().findViewById(R.id.topic_choose_add_view_discuss).performClick();
        ShadowActivity.IntentForResult posting = shadowOf(page).getNextStartedActivityForResult();
        TopicPostActivity post = Robolectric.buildActivity(TopicPostActivity.class, posting.intent).setup().get();
        List<EditText> inputs = new ArrayList<>();
        inputs(post.getWindow().getDecorView(), inputs);
        inputs.get(0).setText("   ");
        titleRight(post);
        waitFor(() -> post.extraDialog != null);
        assertNotNull(post.extraDialog);
        assertTrue(topics.topics.isEmpty());
        assertTrue(!post.isFinishing());
        post.extraDialog.dismiss();
        inputs.get(0).setText("Weekend plans?");
        titleRight(post);
        returnResult(post, page, posting.intent);
        assertEquals(1, topics.topics.size());
        assertEquals("Weekend plans?", topics.topics.get(0).str(12));
    }
}
