/*
 * Tests buying a gift from a peer's profile and receiving one. Setup adds two goods, a free rose
 * and a ring priced 30, and two accounts. giftPage sets the sender's coins, signs in and goes from
 * the profile's gift button to BuyGiftActivity; tap then picks a goods tile by its price text.
 * Outcomes are checked on the server through bobsGifts and the coin map, and in the app through
 * ProfileManager and the cover's result. The last test signs in as the receiver instead and
 * follows the gift to the received gifts page, out to a profile and back.
 */
package com.dorratec.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dorratec.AppSession;
import com.dorratec.coins.CoinsActivity;
import com.dorratec.cover.CoverActivity;
import com.dorratec.gift.myreceive.MyReceiveGiftActivity;
import com.dorratec.gift.myreceive.MyReceiveItemView;
import com.dorratec.main.MainActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.profile.ProfileActivity;
import com.dorratec.profile.ProfileManager;
import com.dorratec.profile.ProfileView;
import com.dorratec.server.Fields;
import com.dorratec.server.GiftCommands;
import com.dorratec.server.StandInServer;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Gifts from a peer's profile, against the goods (cmd 43) and coins the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    private AppSession session;
    private GiftCommands gifts;
    private StandInServer.Account ann;
    private StandInServer.Account bob;
    /**
     * The ring's goods record is kept so that the receive test can give it on the server directly.
     */
    private Fields ring;

    @Before
    public void catalogue() throws Exception {
        session = new AppSession();
        gifts = GiftCommands.of(session.server);
        gifts.addGoods(GiftCommands.GIFT, "101", "Rose", 0, 1);
        ring = gifts.addGoods(GiftCommands.GIFT, "102", "Ring", 30, 1);
        ann = session.account("Ann", "ann@example.com");
        bob = session.account("Bob", "bob@example.com");
    }

    @After
    public void close() throws Exception {
        session.close();
    }

    /** Ann, with the coins given, signs in, opens Bob's profile and taps its gift button: the gift page. */
    private BuyGiftActivity giftPage(int coins) throws InterruptedException {
        // The coins are set on the server before sign-in, so the balance the app loads is this
        // one.
        gifts.setCoins(ann, coins);
        MainActivity main = session.signIn(ann);
        ProfileActivity.start4(main, String.valueOf(bob.uin), null, null);
        ProfileActivity profile = AppSession.next(main, ProfileActivity.class);
        ProfileView view = AppSession.find(profile.getWindow().getDecorView(), ProfileView.class);
        // The gift button is looked up by view id 1 inside the ProfileView.
        view.findViewById(1).performClick();
        return AppSession.next(profile, BuyGiftActivity.class);
    }

    /** Taps the goods tile that shows the text (its price), once the server's goods are listed. */
    private static void tap(Activity page, String price) throws InterruptedException {
        // The price text can belong to a child view of the tile, so the loop climbs parents until
        // it reaches the GoodsItemView. The click then lands on the tile itself.
        View view = AppSession.shown(page, price);
        assertNotNull(price, view);
        while (!(view instanceof GoodsItemView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The list is read fresh on every call, so waitFor sees gifts as they arrive.
     */
    private List<Fields> bobsGifts() {
        return gifts.receivedBy(bob.uin);
    }

    @Test
    public void aCoinGiftReachesThePeerAndCostsItsPrice() throws Exception {
        // There are 50 coins for the 30-coin ring, so after the purchase the server must hold 50 -
        // 30 = 20.
        BuyGiftActivity page = giftPage(50);
        tap(page, ResourceHelper.getFormattedString(R.string.gift_goods_list_item_coins_suffix, 30));
        AppSession.waitFor(() -> !bobsGifts().isEmpty());
        assertEquals(1, bobsGifts().size());
        // Field 1 of the stored gift is the sender's uin. The nested path 6, 4, 2 holds the goods
        // image address, which ends in the ring's goods id 102.
        assertEquals(ann.uin, bobsGifts().get(0).int32(1));
        assertEquals("http://127.0.0.1/goods/102.png", bobsGifts().get(0).msg(6).msg(4).str(2));
        assertEquals(20, (int) gifts.coins.get(ann.uin));
        // The balance the app shows is the server's, from the profile sync that follows (push 18).
        AppSession.waitFor(() -> ProfileManager.getInstance().getProfileScore(true) == 20);
        assertEquals(20, ProfileManager.getInstance().getProfileScore(true));
    }

    @Test
    public void theFreeRoseReachesThePeer() throws Exception {
        // With zero coins the rose can still be bought, since its price is 0, and the balance
        // stays 0.
        BuyGiftActivity page = giftPage(0);
        tap(page, page.getString(R.string.gift_goods_list_item_coins_free));
        AppSession.waitFor(() -> !bobsGifts().isEmpty());
        assertEquals("http://127.0.0.1/goods/101.png", bobsGifts().get(0).msg(6).msg(4).str(2));
        assertEquals(0, (int) gifts.coins.get(ann.uin));
        // The gift animation cover plays over the page and hands back its type (6).
        CoverActivity cover = AppSession.next(page, CoverActivity.class);
        assertNotNull(cover);
        // The cover closes by itself, so the test waits for it to finish before reading its
        // result.
        AppSession.waitFor(cover::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cover).getResultCode());
        assertEquals(6, shadowOf(cover).getResultIntent().getIntExtra("type", 0));
    }

    /** Too few coins: the app opens its coins page instead, and nothing is bought. */
    @Test
    public void tooFewCoinsOpenTheCoinsPage() throws Exception {
        // 10 coins is below the ring's 30, so no purchase reaches the server and the balance stays
        // 10.
        BuyGiftActivity page = giftPage(10);
        tap(page, ResourceHelper.getFormattedString(R.string.gift_goods_list_item_coins_suffix, 30));
        assertNotNull(AppSession.next(page, CoinsActivity.class));
        assertTrue(bobsGifts().isEmpty());
        assertEquals(10, (int) gifts.coins.get(ann.uin));
    }

    /**
     * A gift Ann sends reaches Bob (push 61, sync cmd 59) and shows on his received gifts page
     * (30083, as a me-page cell opens it) with its count; his rose counts (profile tags 1001 weekly, 69 total, the
     * rank page's header) come with his next profile sync. A tap opens the sender's profile, and back
     * from it the page shows the gift again.
     */
    @Test
    public void aReceivedGiftShowsOnMyGifts() throws Exception {
        // Bob signs in before the gift is given, so the gift reaches a running app.
        MainActivity main = session.signIn(bob);
        gifts.give(ann, bob, ring);
        // queryTopics stops returning null once the received gift is stored, and only then is the
        // page opened.
        AppSession.waitFor(() -> GiftDataManager.getInstance().queryTopics() != null);
        PageNavigator.navigateTo(new PageIdBuilder().setPageId(30083).build(), new Bundle());
        // navigateTo starts the page through the main screen, so the page is built from main's
        // next started intent.
        ActivityController<MyReceiveGiftActivity> controller = Robolectric.buildActivity(MyReceiveGiftActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        MyReceiveGiftActivity page = controller.get();
        // The test also waits for the EventBus registration, so the page is listening before the
        // pause and restart below.
        AppSession.waitFor(() -> AppSession.find(page.getWindow().getDecorView(), MyReceiveItemView.class) != null
                && EventBus.getDefault().isRegistered(page));
        assertNotNull(AppSession.find(AppSession.find(page.getWindow().getDecorView(), MyReceiveItemView.class), "x1"));
        assertEquals(String.valueOf(ann.uin), GiftDataManager.getInstance().queryTopics().get(0).getTitle());
        AppSession.find(page.getWindow().getDecorView(), MyReceiveItemView.class).performClick();
        // Pause and stop send the page behind the profile; restart and resume later run its return
        // path, and the gift must still show after that.
        controller.pause().stop();
        ProfileActivity profile = AppSession.next(page, ProfileActivity.class);
        // the profile page shows the sender's cached profile, then the server's
        ProfileView view = AppSession.find(profile.getWindow().getDecorView(), ProfileView.class);
        // The view holds the cached profile object first, so a different instance means the
        // server's profile has arrived.
        Object cached = view.getProfile();
        AppSession.waitFor(() -> view.getProfile() != cached);
        profile.onBackPressed();
        controller.restart().resume();
        assertNotNull(AppSession.find(page.getWindow().getDecorView(), MyReceiveItemView.class));
        // One gift has been given, so both counts must reach 1 once the profile sync arrives.
        AppSession.waitFor(() -> ProfileManager.getInstance().getProfile().getRoseCount() == 1);
        assertEquals(1, ProfileManager.getInstance().getProfile().getWeeklyRoseCount());
        assertEquals(1, ProfileManager.getInstance().getProfile().getRoseCount());
    }
}
