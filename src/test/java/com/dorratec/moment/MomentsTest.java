package com.dorratec.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.LifeState;
import com.dorratec.main.MainActivity;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.profile.Profile;
import com.dorratec.server.Fields;
import com.dorratec.server.StandInServer;
import com.dorratec.sign.SignInActivity;
import com.dorratec.splash.SplashActivity;
import com.dorratec.ui.refreshableview.RefreshableRecyclerView;
import com.lorlerex.common.EncryptUtil2;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSettings;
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
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Moments after an email sign-in from the splash: D1 the three lists, D3 post, D5 comment, D6 like. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private StandInServer server;
    private StandInServer.Account bob;
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    /** Ann signs in with email from the splash; Bob, another account, has posted a moment. */
    @Before
    public void signInToMain() throws Exception {
        server = new StandInServer(0, 0).start();
        server.useForEngine();
        Profile profile = new Profile(false);
        profile.occupation = "ann@example.com";
        server.addAccount("ann@example.com", 4, EncryptUtil2.md5Hex("secret12"), profile.toNetworkProfile(false).toByteArray());
        bob = server.addAccount("bob@example.com", 4, EncryptUtil2.md5Hex("secret34"), null);
        // As Bob's post leaves it: text and a picture (ItemInfo{1 url, 2 width, 3 height}).
        server.postMoment(bob, new Fields().set(4, "Sunset").set(12, new Fields().set(1, "http://127.0.0.1/sunset.png")
                .set(2, 640).set(3, 480)));
        ReflectionHelpers.setStaticField(LifeCycleManager.class, "instance", null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> LifeCycleManager.getInstance().getState() == LifeState.LOGIN
                && NetworkManager.getInstance().isConnected());
        splash.findViewById(R.id.login_view_sign_in).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivityForResult().intent;
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        EditText email = signIn.findViewById(R.id.email_edit);
        email.setText("ann@example.com");
        email.getOnFocusChangeListener().onFocusChange(email, false);
        Object view = ReflectionHelpers.getField(signIn, "signView");
        waitFor(() -> (int) ReflectionHelpers.getField(view, "accountType") == 2);
        ((EditText) signIn.findViewById(R.id.passward_edit)).setText("secret12");
        signIn.findViewById(R.id.login_button_sign).performClick();
        waitFor(() -> LifeCycleManager.getInstance().getState() == LifeState.FINISH
                && shadowOf(signIn).peekNextStartedActivity() != null);
        mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(signIn).getNextStartedActivity()).setup();
        main = mainController.get();
        main.findViewById(R.id.main_activity_tab_moments).performClick();
        // The tab's first answer may come before its page listens (after the enter animation); the user pulls the list down.
        waitFor(() -> main.clearContent() instanceof MomentPage && EventBus.getDefault().isRegistered(main.clearContent().getPresenter()));
        pullDown();
    }

    private void pullDown() {
        SwipyRefreshLayout list = find(main.clearContent().getView(), RefreshableRecyclerView.class);
        ((SwipyRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(list, "refreshListener")).onRefresh(SwipyRefreshLayoutDirection.TOP);
    }

    @After
    public void exit() throws Exception {
        // Answers still on their way reach the app before it stops, as they would on a device.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        LifeCycleManager.getInstance().exitApp();
        // A new process on a new device: no server addresses saved by this one's servers, whose ports are reused.
        com.lorlerex.settings.PublicSettings.getInstance().saveServerAddresses(null);
        // The page animations' frames were queued on this test's main looper, which goes with it.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(UserSettings.class, "instance", null);
        server.close();
    }

    /** The moments the tab's list (nearby) holds. */
    private List<MomentRecord> shown() {
        List<MomentRecord> records = new ArrayList<>();
        Object lists = main.clearContent() instanceof MomentPage ? main.clearContent().getPresenter() : null;
        List<MomentsItemData> items = lists == null || ((MomentsPage) lists).pages == null ? null : ((MomentsPage) lists).pages.get(0);
        for (int i = 0; items != null && i < items.size(); i++) {
            records.addAll(items.get(i).data);
        }
        return records;
    }

    /** The first view of the type under the view, or null. */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a shown text view under the view shows the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The card of Bob's moment on the nearby list. */
    private MomentItemView card() {
        return find(main.clearContent().getView(), MomentItemView.class);
    }

    /** D1: the tab's list (nearby, the one its view shows) holds the server's moments, with their likes and comments. */
    @Test
    public void theListShowsTheServersMoments() throws Exception {
        waitFor(() -> shown().size() == 1);
        assertEquals(String.valueOf(bob.uin), shown().get(0).getUin());
        // Bob likes and comments on his moment, as cmds 35 and 36 leave them; the user pulls the list down again.
        Fields asBob = new Fields().set(1, bob.uin).set(11, bob.uin).set(14, new Fields());
        server.moments.get(0).add(14, new Fields().set(1, "l1").set(3, bob.uin).set(4, asBob).set(5, 1)).set(17, 1)
                .add(11, new Fields().set(1, "c1").set(3, bob.uin).set(4, asBob).set(5, "Golden hour").set(6, 1)).set(21, 1);
        pullDown();
        waitFor(() -> shows(card(), "Golden hour"));
        assertTrue(shows(card(), "Golden hour") && shows(card(), "1 like"));
    }

    /** D3: a moment posted with a picture is uploaded, kept by the server with the picture's URL, and listed. */
    @Test
    public void aPostedMomentWithItsPictureReachesTheServerAndTheList() throws Exception {
        File picture = File.createTempFile("beach", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        waitFor(() -> shown().size() == 1);
        main.clearContent().onTitleBarItemRight(new TitleBarItem(-1, 6));
        Intent choose = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("bundle_choose_pic_path", picture.getPath()));
        PostMomentsActivity post = Robolectric.buildActivity(PostMomentsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        post.postView.contentEdit.setText("At the beach");
        post.onTitleBarItemCenter(null);
        waitFor(() -> shown().size() == 2);
        Fields kept = server.moments.get(1);
        assertEquals("At the beach", kept.str(4));
        assertEquals(40, kept.msg(12).int32(2));
        MomentRecord listed = shown().stream().filter(m -> m.getMomentId().equals(kept.str(3))).findFirst().get();
        assertEquals(kept.msg(12).str(1), listed.getDetail().getItem(0).getTitle());
    }

    /** D5: a comment sent from the moment's comment page is kept by the server on the moment and shown on its card. */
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

    /** D6: a like counts on the card at once, and is sent when the app leaves the screen; the server keeps it. */
    @Test
    public void aLikeIsShownAndKeptOnTheMoment() throws Exception {
        waitFor(() -> card() != null);
        card().findViewById(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(card(), "1 like"));
        mainController.pause().stop();
        Fields moment = server.moments.get(0);
        waitFor(() -> moment.int32(17) == 1);
        assertEquals(1, moment.int32(17));
        assertEquals(UserManager.getInstance().getUin(), moment.msg(14).int32(3));
        mainController.start().resume();
        assertTrue(shows(card(), "1 like"));
    }
}
