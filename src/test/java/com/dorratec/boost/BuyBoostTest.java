package com.dorratec.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorratec.AppSession;
import com.dorratec.coins.CoinsActivity;
import com.dorratec.main.MainActivity;
import com.dorratec.main.PageParams;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.profile.ProfileManager;
import com.dorratec.server.GiftCommands;
import com.dorratec.server.StandInServer;
import com.dorratec.ui.dialog.DialogButton;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A boost bought with the coins the server keeps (cmd 43, 82). */
@RunWith(RobolectricTestRunner.class)
public class BuyBoostTest {
    private AppSession session;
    private GiftCommands gifts;
    private StandInServer.Account ann;

    @Before
    public void catalogue() throws Exception {
        session = new AppSession();
        gifts = GiftCommands.of(session.server);
        // The 20 given here matches the drop from 50 to 30 coins that enoughCoinsStartTheBoost
        // asserts.
        gifts.addGoods(GiftCommands.BOOST, "201", "One boost", 20, 30);
        ann = session.account("Ann", "ann@example.com");
    }

    @After
    public void close() throws Exception {
        session.close();
    }

    /**
     * Ann, with the coins given, signs in and opens the boost page as the square's boost tile does;
     * the server's count then changes to the second one (spent elsewhere); she taps the boost.
     */
    private BuyBoostActivity buy(int coins, int coinsLeft) throws InterruptedException {
        // The count is set before sign-in so that the app reads it when it signs in. The later put
        // changes only the server's map, so app and server disagree whenever coins and coinsLeft
        // differ.
        gifts.setCoins(ann, coins);
        MainActivity main = session.signIn(ann);
        gifts.coins.put(ann.uin, coinsLeft);
        // Opens the page through the navigator rather than by an intent; next then waits for the
        // activity that this starts.
        PageNavigator.navigateTo(new PageIdBuilder().setPageId(30043).setCode(59).build(), new PageParams().toBundle());
        BuyBoostActivity page = AppSession.next(main, BuyBoostActivity.class);
        // The page has come in (its enter animation ends, and it listens for the profile).
        AppSession.waitFor(() -> EventBus.getDefault().isRegistered(page));
        // Fails here with the assertion if the goods' label never shows.
        View view = AppSession.shown(page, "One boost");
        assertNotNull(view);
        // The click listener sits on the enclosing DialogButton, not on the label, so the loop
        // climbs parents until it reaches one. With no such ancestor, the climb ends in an
        // exception.
        while (!(view instanceof DialogButton)) {
            view = (View) view.getParent();
        }
        view.performClick();
        return page;
    }

    @Test
    public void enoughCoinsStartTheBoost() throws Exception {
        // 50 coins cover the price both in the app's view and on the server, so the buy goes
        // through and leaves 50 − 20 = 30.
        BuyBoostActivity page = buy(50, 50);
        // The server takes the price, and the profile it sends then (push 18, cmd 22) has the boost.
        // The page closes itself (BaseActivity.finish: out through its exit animation).
        AppSession.waitFor(() -> ReflectionHelpers.getField(page, "finishing"));
        // finishing is a private flag that is read by reflection; waitFor only polls it, so the
        // assert is what fails the test.
        assertTrue(ReflectionHelpers.getField(page, "finishing"));
        assertEquals(30, ProfileManager.getInstance().getProfile().getMinHeight());
        assertEquals(30, ProfileManager.getInstance().getProfile().getBoostBuyCount());
        assertEquals(30, ProfileManager.getInstance().getProfileScore(true));
        assertEquals(30, (int) gifts.coins.get(ann.uin));
    }

    @Test
    public void tooFewCoinsOpenTheCoinsPage() throws Exception {
        // 10 is below the price of 20, so the app turns to the coins page itself. The server's 10
        // coins and the profile are left untouched.
        BuyBoostActivity page = buy(10, 10);
        assertNotNull(AppSession.next(page, CoinsActivity.class));
        assertEquals(0, ProfileManager.getInstance().getProfile().getMinHeight());
        assertEquals(10, (int) gifts.coins.get(ann.uin));
    }

    /** The server's count decides: code 1 (not enough coins) shows the app's failure dialog, and no boost starts. */
    @Test
    public void theServerRefusesWhatTheCoinsDoNotCover() throws Exception {
        // The app still believes it has 50 coins and sends the buy, but the server holds only 10
        // and refuses it. This is the one case where the failure comes from the server's answer.
        BuyBoostActivity page = buy(50, 10);
        String failed = page.getString(R.string.buy_boost_buy_fail_diaog_msg);
        // The dialog's own decor view is searched, because the failure text is not part of the
        // page's window.
        AppSession.waitFor(() -> AppSession.find(page.dialog.getWindow().getDecorView(), failed) != null);
        assertTrue(page.dialog.isShowing());
        assertNotNull(AppSession.find(page.dialog.getWindow().getDecorView(), failed));
        assertEquals(0, ProfileManager.getInstance().getProfile().getMinHeight());
        assertEquals(10, (int) gifts.coins.get(ann.uin));
    }
}
