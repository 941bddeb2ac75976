package com.dorratec.moment;

import static com.dorratec.AppSession.find;
import static com.dorratec.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratec.AppSession;
import com.dorratec.db.generated.MomentRecord;
import com.dorratec.db.helper.MomentsDaoHelper;
import com.dorratec.gift.GiftRankListActivity;
import com.dorratec.main.MainActivity;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.profile.ProfileActivity;
import com.dorratec.server.Fields;
import com.dorratec.server.MomentCommands;
import com.dorratec.server.StandInServer;
import com.dorratec.ui.refreshableview.RefreshableRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.session.user.UserManager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

/**
 * Moments after an email sign-in from the splash: the three lists, others' comments by push,
 * post, delete, comment, like, comment list, one moment, likes list, news,
 * block, banner, share.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    private AppSession app;
    private StandInServer server;
    private StandInServer.Account ann;
    private StandInServer.Account bob;
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    /** Ann signs in with email from the splash; Bob, another account, has posted a moment. */
    @Before
    public void signInToMain() throws Exception {
        app = new AppSession();
        server = app.server;
        ann = app.account("Ann", "ann@example.com");
        bob = app.account("Bob", "bob@example.com");
        // As Bob's post leaves it: text and a picture (ItemInfo{1 url, 2 width, 3 height}).
        server.postMoment(bob, new Fields().set(4, "Sunset").set(12, new Fields().set(1, "http://127.0.0.1/sunset.png")
                .set(2, 640).set(3, 480)));
        main = app.signIn(ann);
        mainController = app.mainController;
        main.findViewById(R.id.main_activity_tab_moments).performClick();
        // The tab's first answer may come before its page listens (after the enter animation); the user pulls the list down.
        waitFor(() -> main.clearContent() instanceof MomentPage && EventBus.getDefault().isRegistered(main.clearContent().getPresenter())
                && find(main.clearContent().getView(), RefreshableRecyclerView.class) != null);
        pullDown();
    }

    private void pullDown() {
        SwipyRefreshLayout list = find(main.clearContent().getView(), RefreshableRecyclerView.class);
        ((SwipyRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(list, "refreshListener")).onRefresh(SwipyRefreshLayoutDirection.TOP);
    }

    @After
    public void exit() throws Exception {
        app.close();
    }

    /** The moments the tab's list (nearby) holds. */
    private List<MomentRecord> shown() {
        List<MomentRecord> records = new ArrayList<>();
        Object lists = main.clearContent() instanceof MomentPage ? main.clearContent().getPresenter() : null;
        List<MomentsItemData> items = lists == null || ((MomentsPage) lists).pages == null ? null : ((MomentsPage) lists).pages.get(0);
        for (int i = 0; items != null && i < items.size(); i++) {
            // the empty list's placeholder has no data
            records.addAll(items.get(i).data == null ? new ArrayList<>() : items.get(i).data);
        }
        return records;
    }

    /** The shown text view under the view whose text holds the part, or null. */
    private static TextView text(View view, String part) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a shown text view under the view shows the text. */
    private static boolean shows(View view, String text) {
        return text(view, text) != null;
    }

    /** The card of Bob's moment on the nearby list. */
    private MomentItemView card() {
        return find(main.clearContent().getView(), MomentItemView.class);
    }

    /** The card on the nearby list that shows the text (its owner's name), or null. */
    private MomentItemView card(String text) {
        RefreshableRecyclerView<?> list = find(main.clearContent().getView(), RefreshableRecyclerView.class);
        ViewGroup rows = list.getRecyclerView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            MomentItemView card = find(rows.getChildAt(i), MomentItemView.class);
            if (card != null && shows(card, text)) {
                return card;
            }
        }
        return null;
    }

    /** Ann's moment, as her earlier post left it on the server; the user pulls the list down to see its card. */
    private Fields annsMoment() throws InterruptedException {
        Fields moment = server.postMoment(ann, new Fields().set(4, "Old news")
                .set(12, new Fields().set(1, "http://127.0.0.1/news.png").set(2, 640).set(3, 480)));
        pullDown();
        waitFor(() -> card("Ann") != null);
        return moment;
    }

    /** The page of the type that the app started last from the activity, opened as Android would; null when none. */
    private static <A extends Activity> A opened(Activity from, Class<A> type) {
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        return null;
    }

    /** Taps the item of the list dialog on top. */
    private static void choose(int item) {
        ListView items = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "listView");
        items.performItemClick(null, item, item);
    }

    /** Taps the positive button of the dialog on top. */
    private static void confirm() {
        ((TextView) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "positiveButton")).performClick();
    }

    /** Opens the post page with a picture as the user does: the title's "+", then the chosen picture. */
    private PostMomentsActivity postPage() throws Exception {
        File picture = File.createTempFile("beach", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        main.clearContent().onTitleBarItemRight(new TitleBarItem(-1, 6));
        Intent choose = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("bundle_choose_pic_path", picture.getPath()));
        return Robolectric.buildActivity(PostMomentsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The tab's list (nearby, the one its view shows) holds the server's moments, with their likes and comments, the newest comment first. */
    @Test
    public void theListShowsTheServersMoments() throws Exception {
        waitFor(() -> shown().size() == 1 && shows(card(), "Bob"));
        assertEquals(String.valueOf(bob.uin), shown().get(0).getUin());
        // the card names the owner, as the server sends his profile's name
        assertTrue(shows(card(), "Bob"));
        // Bob and Ann like and comment on his moment, as cmds 35 and 36 leave them; the user pulls the list down again.
        Fields asBob = new Fields().set(1, bob.uin).set(11, bob.uin).set(14, new Fields());
        Fields asAnn = new Fields().set(1, ann.uin).set(11, ann.uin).set(14, new Fields());
        // Changed under the server's lock, as its own commands do: the other tabs' lists may be
        // written out at this moment, and a change in the middle of that ends the connection.
        synchronized (server) {
            server.moments.get(0).add(14, new Fields().set(1, "l1").set(3, bob.uin).set(4, asBob).set(5, 1))
                    .add(14, new Fields().set(1, "l2").set(3, ann.uin).set(4, asAnn).set(5, 1)).set(17, 2)
                    .add(11, new Fields().set(1, "c1").set(3, bob.uin).set(4, asBob).set(5, "Golden hour").set(6, 1).set(7, 1000L))
                    .add(11, new Fields().set(1, "c2").set(3, ann.uin).set(4, asAnn).set(5, "Warm light").set(6, 1).set(7, 2000L)).set(21, 2);
        }
        pullDown();
        waitFor(() -> shows(card(), "Golden hour"));
        assertTrue(shows(card(), "2 likes"));
        ViewGroup comments = (ViewGroup) text(card(), "Golden hour").getParent();
        assertTrue(shows(comments.getChildAt(0), "Warm light") && shows(comments.getChildAt(1), "Golden hour"));
    }

    /** A moment posted with a picture is uploaded, kept by the server with the picture's URL, and listed. */
    @Test
    public void aPostedMomentWithItsPictureReachesTheServerAndTheList() throws Exception {
        waitFor(() -> shown().size() == 1);
        PostMomentsActivity post = postPage();
        post.postView.contentEdit.setText("At the beach");
        post.onTitleBarItemCenter(null);
        waitFor(() -> shown().size() == 2);
        Fields kept = server.moments.get(1);
        assertEquals("At the beach", kept.str(4));
        assertEquals(40, kept.msg(12).int32(2));
        // the new moment heads the list, above the older one
        MomentRecord listed = shown().get(0);
        assertEquals(kept.str(3), listed.getMomentId());
        assertEquals(kept.msg(12).str(1), listed.getDetail().getItem(0).getTitle());
    }

    /** A comment sent from the moment's comment page is kept by the server on the moment and shown on its card. */
    @Test
    public void aCommentIsKeptOnTheMomentAndShown() throws Exception {
        waitFor(() -> card() != null);
        card().findViewById(5).performClick();
        MomentsCommentActivity comments = Robolectric.buildActivity(MomentsCommentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> EventBus.getDefault().isRegistered(comments));
        comments.commentView.commentInput.inputText.setText("Lovely light");
        comments.commentView.commentInput.sendButton.performClick();
        Fields moment = server.moments.get(0);
        waitFor(() -> moment.has(21));
        assertEquals(1, moment.int32(21));
        assertEquals("Lovely light", moment.msg(11).str(5));
        assertEquals(UserManager.getInstance().getUin(), moment.msg(11).int32(3));
        waitFor(() -> shows(card(), "Lovely light"));
        assertTrue(shows(card(), "Lovely light"));
    }

    /**
     * A like counts on the card at once, and is sent when the app leaves the screen; the server keeps it.
     * Taken back with a second tap, it is sent the same way: the server's count goes back to 0.
     */
    @Test
    public void aLikeIsShownAndKeptOnTheMomentThenTakenBack() throws Exception {
        waitFor(() -> card() != null);
        card().findViewById(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(card(), "1 like"));
        mainController.pause().stop();
        Fields moment = server.moments.get(0);
        // the server's answer ends the like's wait
        waitFor(() -> moment.int32(17) == 1 && MomentsDaoHelper.getInstance()
                .findMoment(moment.str(3)).getPendingComments().isEmpty());
        assertEquals(1, moment.int32(17));
        assertEquals(UserManager.getInstance().getUin(), moment.msg(14).int32(3));
        mainController.restart().resume();
        assertTrue(shows(card(), "1 like"));
        waitFor(() -> NetworkManager.getInstance().isConnected());
        card().findViewById(3).performClick();
        mainController.pause().stop();
        waitFor(() -> moment.msg(14).int32(5) == 3);
        assertEquals(3, moment.msg(14).int32(5));
        assertEquals(0, moment.int32(17));
    }

    /** Bob comments on Ann's moment; push 15 and the sync (cmd 64) bring it: her card shows it, the moments tab counts it. */
    @Test
    public void anotherAccountsCommentArrivesByPushWithTheTabBadge() throws Exception {
        Fields mine = annsMoment();
        MomentCommands.comment(server, bob, mine.str(3), "Congrats");
        TextView badge = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "momentsTab"), "badge");
        waitFor(() -> badge.getVisibility() == View.VISIBLE && card("Congrats") != null);
        assertEquals("1", badge.getText().toString());
        assertNotNull(card("Congrats"));
    }

    /** With the list's end shown (its "no more" row), Bob's comment on Ann's moment still reaches her card. */
    @Test
    public void aCommentArrivesAfterTheListShowsItsEnd() throws Exception {
        Fields mine = annsMoment();
        // past the list's end the server has an empty page
        StandInServer.Command lists = server.commands.get(58);
        server.commands.put(58, call -> new Fields().toByteArray());
        SwipyRefreshLayout list = find(main.clearContent().getView(), RefreshableRecyclerView.class);
        ((SwipyRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(list, "refreshListener")).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        MomentsPage page = (MomentsPage) main.clearContent().getPresenter();
        waitFor(() -> page.pages.get(0).get(page.pages.get(0).size() - 1) instanceof NoMoreItemData);
        assertTrue(page.pages.get(0).get(page.pages.get(0).size() - 1) instanceof NoMoreItemData);
        server.commands.put(58, lists);
        MomentCommands.comment(server, bob, mine.str(3), "Congrats");
        waitFor(() -> card("Congrats") != null);
        assertNotNull(card("Congrats"));
    }

    /** Ann deletes her moment from its card's menu: it goes from her list and from the server. */
    @Test
    public void anOwnMomentDeletedFromItsMenuGoesFromListAndServer() throws Exception {
        Fields mine = annsMoment();
        card("Ann").findViewById(6).performClick();
        choose(0);
        confirm();
        waitFor(() -> !server.moments.contains(mine) && card("Ann") == null);
        assertFalse(server.moments.contains(mine));
        assertNull(card("Ann"));
        assertTrue(shown().stream().noneMatch(moment -> moment.getMomentId().equals(mine.str(3))));
    }

    /** The comment page fetches the moment's newest state (cmd 37): a comment made since the list loaded shows. */
    @Test
    public void theCommentPageFetchesTheNewestComments() throws Exception {
        waitFor(() -> card() != null);
        MomentCommands.comment(server, bob, server.moments.get(0).str(3), "Golden hour");
        card().findViewById(5).performClick();
        MomentsCommentActivity comments = Robolectric.buildActivity(MomentsCommentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(comments.commentView, "Golden hour"));
        assertTrue(shows(comments.commentView, "Golden hour"));
    }

    /** A tap on a card's likes opens the likes page (30010), which lists who liked it. */
    @Test
    public void theLikesOfACardOpenTheLikersPage() throws Exception {
        Fields asBob = new Fields().set(1, bob.uin).set(2, "Bob").set(11, bob.uin).set(14, new Fields());
        synchronized (server) {
            server.moments.get(0).add(14, new Fields().set(1, "l1").set(3, bob.uin).set(4, asBob).set(5, 1)).set(17, 1);
        }
        pullDown();
        waitFor(() -> shows(card(), "1 like"));
        text(card(), "1 like").performClick();
        MomentsLikesActivity likes = opened(main, MomentsLikesActivity.class);
        waitFor(() -> find(likes.getWindow().getDecorView(), CommentItemView.class) != null);
        CommentItemView row = find(likes.getWindow().getDecorView(), CommentItemView.class);
        assertEquals(bob.uin, ((com.lorlerex.network.proto.MomentLiker) row.itemData).getUin());
    }

    /** Ann blocks Bob from his moment's menu: the server keeps the block (cmd 41), and his moments leave her list, which is reloaded from the database: Carl's card keeps his name and opens his profile. */
    @Test
    public void blockingTheAuthorIsKeptAndDropsHisMoments() throws Exception {
        StandInServer.Account carl = app.account("Carl", "carl@example.com");
        server.postMoment(carl, new Fields().set(4, "Lake").set(12, new Fields().set(1, "http://127.0.0.1/lake.png")
                .set(2, 640).set(3, 480)));
        pullDown();
        waitFor(() -> shown().size() == 2);
        // Carl's newer card comes first; the user scrolls down to Bob's.
        find(main.clearContent().getView(), RefreshableRecyclerView.class).getRecyclerView().scrollToPosition(1);
        waitFor(() -> card("Bob") != null);
        card("Bob").findViewById(6).performClick();
        choose(1);
        confirm();
        waitFor(() -> !ann.reported.isEmpty() && card("Bob") == null);
        assertEquals(4, ann.reported.get(0).int32(2));
        assertNull(card("Bob"));
        assertEquals(1, shown().size());
        assertNotNull(card("Carl"));
        // The reloaded card still opens its owner's profile.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        card("Carl").findViewById(1).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(carl.uin, profile.getIntExtra("bundle_open_uin", 0));
    }

    /** Sharing a new moment to Facebook: the sign-in stand-in fails, the app ends its wait and leaves sharing off, and the moment is posted. */
    @Test
    public void aFailedFacebookSignInLeavesSharingOffAndKeepsTheMoment() throws Exception {
        waitFor(() -> shown().size() == 1);
        PostMomentsActivity post = postPage();
        post.findViewById(R.id.share_button_facebook).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        waitFor(() -> !waiting.isShowing());
        assertFalse(waiting.isShowing());
        assertFalse(post.postView.isFbSelected());
        post.postView.contentEdit.setText("Shared?");
        post.onTitleBarItemCenter(null);
        waitFor(() -> shown().size() == 2);
        assertEquals("Shared?", server.moments.get(1).str(4));
    }

    /** Once the banner shows its picture, loaded from the server, a tap opens what it names (a notice of type 7: the gift ranks' tab 16). */
    @Test
    public void aBannerTapOpensWhatItNames() throws Exception {
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 16, BufferedImage.TYPE_INT_RGB), "png", picture);
        MomentCommands.banner(server, bob, picture.toByteArray(), new Fields().set(1, 7));
        pullDown();
        // the list binds a new banner view each time it binds the row
        Supplier<SimpleDraweeView> banner = () -> find(main.clearContent().getView(), MomentsBannerView.class) == null ? null
                : find(find(main.clearContent().getView(), MomentsBannerView.class), SimpleDraweeView.class);
        waitFor(() -> banner.get() != null && banner.get().getHierarchy().hasImage());
        banner.get().performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(GiftRankListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(16, opened.getIntExtra("bundle_show_tab_type", -1));
    }

    /** The news page (the title's left, 30012) lists Bob's comment on Ann's moment; a tap opens the moment's own page (30013). */
    @Test
    public void theNewsPageListsOthersCommentsAndOpensTheirMoment() throws Exception {
        Fields mine = annsMoment();
        MomentCommands.comment(server, bob, mine.str(3), "Congrats");
        waitFor(() -> card("Congrats") != null);
        main.clearContent().onTitleBarItemLeft(null);
        NewsPushMessagActivity news = opened(main, NewsPushMessagActivity.class);
        waitFor(() -> shows(news.pushView, "Congrats"));
        assertTrue(shows(news.pushView, "Congrats"));
        find(news.pushView, CommentItemView.class).performClick();
        SingleMomentsActivity single = opened(news, SingleMomentsActivity.class);
        waitFor(() -> shows(single.momentsView, "Congrats"));
        assertEquals(mine.str(3), single.moments.getMomentId());
        assertTrue(shows(single.momentsView, "Congrats"));
    }
}
