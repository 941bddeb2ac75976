/*
 * Tests the play tab's recommend cards against the session's server: like, pass, undo, the match
 * envelope, the daily-limit count-down and the like list. Each test signs Ann in, with Bob and Cat
 * as the other accounts. It acts through the main screen's views and checks both the UI and the
 * server's play.likes and play.passes maps, which are keyed by the acting account's uin. The
 * static helpers find views in dialogs and pages by text, tag or type, and they poll with
 * AppSession.waitFor because the server's answers arrive asynchronously. Started activities are
 * only recorded, so tests drain that queue before the tap whose result they check.
 */
package com.dorratec.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratec.AppSession;
import com.dorratec.main.MainActivity;
import com.dorratec.recommend.cards.RecommendCardView;
import com.dorratec.recommend.cards.RecommendCardViewItem;
import com.dorratec.server.StandInServer;
import com.spa.dorratec.R;

import static org.robolectric.Shadows.shadowOf;

import com.dorratec.chat.conversation.ChatConversationActivity;
import com.dorratec.main.window.TitleBarView;
import com.dorratec.recommend.cards.RecommendCountDownDialog;
import com.dorratec.recommend.likelist.RecommendLikeListActivity;
import com.dorratec.ui.dialog.DialogButton;
import com.dorratec.user.UserSetting;
import com.dorratec.vip.VipGoodsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.Set;

/** Recommend jobs from the splash's email sign-in: cards, like list, match envelope and count-down. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    private AppSession app;
    private StandInServer.Account ann;
    private StandInServer.Account bob;
    private StandInServer.Account cat;

    @Before
    public void accounts() throws Exception {
        // The card tests expect Bob's card on top first and Cat's card after it.
        app = new AppSession();
        ann = app.account("Ann", "ann@example.com");
        bob = app.account("Bob", "bob@example.com");
        cat = app.account("Cat", "cat@example.com");
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    /** Waits for a dialog to show and returns it as an activity-like root. */
    private static android.app.Dialog dialog() throws InterruptedException {
        // getLatestDialog holds only the most recently created dialog. Any dialog that is showing
        // satisfies the wait, including one shown before the step under test.
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the button of the text in the dialog once it shows. */
    static void tap(android.app.Dialog dialog, String text) throws InterruptedException {
        // A one-slot array lets the lambda store its match, because lambdas can only capture
        // effectively final locals.
        TextView[] found = new TextView[1];
        // The decor view is searched again on every poll, since the button may appear after the
        // dialog first shows. If the wait runs out, found[0] stays null and the click throws
        // NullPointerException.
        AppSession.waitFor(() -> (found[0] = button(dialog.getWindow().getDecorView(), text)) != null);
        found[0].performClick();
    }

    /** The view under root that shows the text and takes taps, or null. */
    static TextView button(View view, String text) {
        // Matches only TextViews that have a click listener, so a plain label with the same text
        // is skipped. contentEquals compares characters, so styled text still matches.
        if (view instanceof TextView && view.hasOnClickListeners() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Searches depth-first and returns the first match in child order. For a view that is not
        // a ViewGroup, the loop condition is false at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view under root with the tag, or null. */
    static View tagged(View view, Object tag) {
        // Tags are compared by identity, so the caller must pass the very object that was set as
        // the tag. The loop stops descending as soon as the current view carries the tag; for
        // example, a tagged root is returned without visiting its children.
        for (int i = 0; view.getTag() != tag && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tagged(((ViewGroup) view).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return view.getTag() == tag ? view : null;
    }

    private static String topCard(MainActivity main) {
        // The top card can be a view other than RecommendCardViewItem, and then it yields null
        // instead of a failed cast.
        RecommendCardViewItem top = ((RecommendCardView) AppSession.find(main.clearContent().getView(), RecommendCardView.class)).getTopCard() instanceof RecommendCardViewItem
                ? (RecommendCardViewItem) AppSession.find(main.clearContent().getView(), RecommendCardView.class).getTopCard() : null;
        // Returns null when there is no card item or it has no info. This lets waits like
        // "Cat".equals(topCard) keep polling instead of throwing.
        return top == null || top.getRecommendInfo() == null ? null : top.getRecommendInfo().getName();
    }

    /** The play tab shows the server's other accounts as cards; a like reaches the server and the next card shows. */
    @Test
    public void aLikedCardReachesTheServerAndTheNextShows() throws Exception {
        MainActivity main = app.signIn(ann);
        View page = main.clearContent().getView();
        assertNotNull(AppSession.shown(main, "Bob"));
        page.findViewById(R.id.recommend_bottom_control_layout_like_layout).performClick();
        // The first like asks once, in the app's guide dialog.
        tap(dialog(), main.getString(R.string.profile_bottom_btn_like));
        // likes is keyed by the liker's uin, so this waits until Ann's like has reached the
        // server.
        AppSession.waitFor(() -> app.server.play.likes.containsKey(ann.uin));
        // Exactly Bob's uin: the single tap sent one like, for the top card only.
        assertEquals(Set.of(bob.uin), app.server.play.likes.get(ann.uin));
        // Cat's card replaces Bob's once he has been liked.
        assertNotNull(AppSession.shown(main, "Cat"));
    }

    /** Likes the top card from the play tab, through the app's first-like guide. */
    private static void like(MainActivity main) throws InterruptedException {
        // The guide dialog's confirm button shows the same string as the like button, so that
        // string is what tap looks for.
        main.clearContent().getView().findViewById(R.id.recommend_bottom_control_layout_like_layout).performClick();
        tap(dialog(), main.getString(R.string.profile_bottom_btn_like));
    }

    /**
     * Bob liked Ann before; her like makes them friends on the server, the friend change
     * shows the match envelope with Bob, and its talk button opens the chat with him.
     */
    @Test
    public void aMutualLikeShowsTheMatchEnvelope() throws Exception {
        // Records Bob's earlier like of Ann before she signs in. It is wrapped in a LinkedHashSet
        // because the unmodifiable Set.of would reject additions.
        app.server.play.likes.put(bob.uin, new java.util.LinkedHashSet<>(Set.of(ann.uin)));
        MainActivity main = app.signIn(ann);
        assertNotNull(AppSession.shown(main, "Bob"));
        like(main);
        // Waits for this dialog type specifically, since the first-like guide dialog shows before
        // it.
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecommendEnvelopDialog);
        android.app.Dialog envelope = ShadowDialog.getLatestDialog();
        assertTrue(envelope instanceof RecommendEnvelopDialog);
        // Checks the match on the server's side for both accounts, not only in the envelope.
        assertEquals(2, ann.friends.size());
        assertEquals(2, bob.friends.size());
        assertNotNull(AppSession.find(envelope.getWindow().getDecorView(), "Bob"));
        // Drains earlier starts so that the next recorded start comes from the talk button.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started before
        }
        envelope.findViewById(R.id.recommend_letter_talk_button).performClick();
        // peek leaves the intent in the queue, so the following getNextStartedActivity reads that
        // same intent.
        AppSession.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ChatConversationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The envelope closes itself once it has opened the chat.
        assertTrue(!envelope.isShowing());
    }

    /** At the day's limit of likes a like shows the count-down instead; its button opens the VIP page. */
    @Test
    public void theLikeLimitShowsTheCountDown() throws Exception {
        MainActivity main = app.signIn(ann);
        assertNotNull(AppSession.shown(main, "Bob"));
        // Sets the day's count of likes and passes to 30. For this test that is the limit, so the
        // like tap shows the count-down instead of sending a like.
        UserSetting.getInstance().setPassOrLikeCardNum(30);
        main.clearContent().getView().findViewById(R.id.recommend_bottom_control_layout_like_layout).performClick();
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecommendCountDownDialog);
        android.app.Dialog countDown = ShadowDialog.getLatestDialog();
        assertTrue(countDown instanceof RecommendCountDownDialog && countDown.isShowing());
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started before
        }
        // The count-down's button is found by type, as the first DialogButton under its decor
        // view.
        AppSession.find(countDown.getWindow().getDecorView(), DialogButton.class).performClick();
        AppSession.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(VipGoodsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The limit kept the like from ever reaching the server.
        assertTrue(app.server.play.likes.isEmpty());
    }

    /** When the count-down reaches zero its dialog closes and the day's count of likes and passes starts again. */
    @Test
    public void theCountDownEndsAndLikesGoOn() throws Exception {
        MainActivity main = app.signIn(ann);
        assertNotNull(AppSession.shown(main, "Bob"));
        UserSetting.getInstance().setPassOrLikeCardNum(30);
        main.clearContent().getView().findViewById(R.id.recommend_bottom_control_layout_like_layout).performClick();
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecommendCountDownDialog);
        android.app.Dialog countDown = ShadowDialog.getLatestDialog();
        assertTrue(countDown.isShowing());
        // Without a complete basic info the count-down lasts until midnight, a day at most.
        ShadowSystemClock.advanceBy(java.time.Duration.ofDays(1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!countDown.isShowing());
        // The count went from 30 back to 0 when the count-down ended.
        assertEquals(0, UserSetting.getInstance().getPassOrLikeCardNum());
    }

    /** The card Ann liked is listed on the like list that the play page's title opens. */
    @Test
    public void theLikeListListsTheLikedAccount() throws Exception {
        MainActivity main = app.signIn(ann);
        assertNotNull(AppSession.shown(main, "Bob"));
        like(main);
        AppSession.waitFor(() -> app.server.play.likes.containsKey(ann.uin));
        TitleBarView titleBar = AppSession.find(main.getWindow().getDecorView(), TitleBarView.class);
        // The title bar's right item serves as a tag object, and tagged finds the view that holds
        // it by identity.
        tagged(titleBar, titleBar.getRightItem()).performClick();
        RecommendLikeListActivity likes = AppSession.next(main, RecommendLikeListActivity.class);
        assertNotNull(AppSession.shown(likes, "Bob"));
        // Cat was never liked, so no view under the like list shows that name.
        assertNull(AppSession.find(likes.getWindow().getDecorView(), "Cat"));
    }

    /** A pass reaches the server and the next card shows; undo brings the passed card back on top. */
    @Test
    public void undoBringsThePassedCardBack() throws Exception {
        MainActivity main = app.signIn(ann);
        assertNotNull(AppSession.shown(main, "Bob"));
        // topCard reads the card stack's own top item, not just any view that shows the name.
        assertEquals("Bob", topCard(main));
        main.clearContent().getView().findViewById(R.id.recommend_bottom_control_layout_pass_layout).performClick();
        tap(dialog(), main.getString(R.string.profile_bottom_btn_pass));
        // Both conditions are waited on together, because the server's record and the card change
        // arrive separately.
        AppSession.waitFor(() -> app.server.play.passes.containsKey(ann.uin) && "Cat".equals(topCard(main)));
        assertEquals(Set.of(bob.uin), app.server.play.passes.get(ann.uin));
        assertEquals("Cat", topCard(main));
        // Undo needs no guide dialog here; the wait below looks for Bob's card back on top.
        main.clearContent().getView().findViewById(R.id.recommend_bottom_control_layout_undo).performClick();
        AppSession.waitFor(() -> "Bob".equals(topCard(main)));
        assertEquals("Bob", topCard(main));
    }
}
