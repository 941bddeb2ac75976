package com.dorratec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratec.chat.group.ChatGroupFragment;
import com.dorratec.main.page.BasePageFragment;
import com.dorratec.me.MeGuidActivity;
import com.dorratec.me.MePage;
import com.dorratec.moment.MomentPage;
import com.dorratec.profile.Profile;
import com.dorratec.recommend.cards.RecommendPage2;
import com.dorratec.server.Fields;
import com.dorratec.server.StandInServer;
import com.dorratec.sign.SignInActivity;
import com.dorratec.splash.SplashActivity;
import com.dorratec.square.SquarePage;
import com.lorlerex.common.EncryptUtil2;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSettings;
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
import java.util.function.BooleanSupplier;

/** The main screen after an email sign-in from the splash: B1 tabs, B2 badges, B5 update notice, G10 me page. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private StandInServer server;
    private MainActivity main;

    /**
     * A server that offers build 2 (the app is 1.0.1, build 1) and holds an account with two me
     * cells; the user signs in with email from the splash, and the main screen it starts opens.
     */
    @Before
    public void signInToMain() throws Exception {
        server = new StandInServer(0, 0).start();
        server.useForEngine();
        server.latestBuild = 2;
        server.updateTitle = "Version 1.0.2";
        server.updateText = "Faster chats.";
        Profile profile = new Profile(false);
        profile.occupation = "ann@example.com";
        profile.sessionToken = "Ann";
        StandInServer.Account account = server.addAccount("ann@example.com", 4, EncryptUtil2.md5Hex("secret12"),
                profile.toNetworkProfile(false).toByteArray());
        account.meCells.add(new Fields().set(1, 0).set(2, "Get verified").set(7, "verify"));
        account.meCells.add(new Fields().set(1, 1).set(2, "My roses").set(7, "roses"));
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
        waitFor(() -> {
            Intent next = shadowOf(signIn).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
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

    /** The text view under the view that shows the text, or null. */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view around the text on the current tab's page once it shows. */
    private void clickOnPage(String text) throws InterruptedException {
        waitFor(() -> find(main.clearContent().getView(), text) != null);
        ((View) find(main.clearContent().getView(), text).getParent()).performClick();
    }

    private void assertShown(Class<?> page) throws InterruptedException {
        waitFor(() -> page.isInstance(main.clearContent()) && main.clearContent().isVisible());
        assertTrue(page.getSimpleName(), page.isInstance(main.clearContent()) && main.clearContent().isVisible());
    }

    /** B1: each tab shows its page and hides the one before; the play tab's title bar switches to the square and back. */
    @Test
    public void eachTabShowsItsPage() throws Exception {
        assertShown(RecommendPage2.class);
        clickOnPage("Square");
        assertShown(SquarePage.class);
        clickOnPage("Play");
        assertShown(RecommendPage2.class);
        int[] tabs = {R.id.main_activity_tab_message, R.id.main_activity_tab_moments, R.id.main_activity_tab_me,
                R.id.main_activity_tab_play};
        Class<?>[] pages = {ChatGroupFragment.class, MomentPage.class, MePage.class, RecommendPage2.class};
        for (int i = 0; i < tabs.length; i++) {
            BasePageFragment before = main.clearContent();
            main.findViewById(tabs[i]).performClick();
            assertShown(pages[i]);
            assertTrue(before.isHidden());
        }
    }

    /** G10: the me tab shows the cells that cmd 95 answers from the account. */
    @Test
    public void meTabShowsTheServersCells() throws Exception {
        main.findViewById(R.id.main_activity_tab_me).performClick();
        waitFor(() -> find(main.clearContent().getView(), "My roses") != null);
        assertNotNull(find(main.clearContent().getView(), "Get verified"));
        assertNotNull(find(main.clearContent().getView(), "My roses"));
    }

    /** B2: the me tab badge is a dot while a me cell is unread, and goes once all are opened. */
    @Test
    public void meTabBadgeFollowsTheUnreadCells() throws Exception {
        TextView badge = ReflectionHelpers.getField(main.meTab, "badge");
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("", badge.getText().toString());
        main.findViewById(R.id.main_activity_tab_me).performClick();
        clickOnPage("My roses");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("", badge.getText().toString());
        clickOnPage("Get verified");
        waitFor(() -> badge.getVisibility() == View.GONE);
        assertEquals(View.GONE, badge.getVisibility());
    }

    /** B5: the server offers a newer build than the app's, and the main screen shows its notice. */
    /** G11: the first tap on the me tab opens the me guide; after its OK the tab opens it no more. */
    @Test
    public void theMeGuideOpensUntilItIsConfirmed() throws Exception {
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started before
        }
        main.findViewById(R.id.main_activity_tab_me).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MeGuidActivity.class.getName(), intent.getComponent().getClassName());
        MeGuidActivity guide = Robolectric.buildActivity(MeGuidActivity.class, intent).setup().get();
        // G10: the completion the server works out from the kept profile (its name of 13 items).
        assertNotNull(find(guide.getWindow().getDecorView(), "Profile 8% complete"));
        guide.findViewById(R.id.me_guid_view_ok).performClick();
        waitFor(guide::isFinishing);
        assertTrue(guide.isFinishing());
        main.findViewById(R.id.main_activity_tab_message).performClick();
        main.findViewById(R.id.main_activity_tab_me).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anOlderBuildShowsTheUpdateDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoticeUpdateDialog && dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), "Version 1.0.2"));
        assertNotNull(find(dialog.getWindow().getDecorView(), "Faster chats."));
    }
}
