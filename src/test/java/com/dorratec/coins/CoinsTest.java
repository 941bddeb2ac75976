/*
 * Tests the coins page and the earn-coins flow against data the server keeps. Setup seeds three
 * server settings and Ann's balance through GiftCommands, signs her in, waits until setting 344
 * has reached the client, then navigates to page 30041 and keeps the CoinsActivity that starts.
 * The balance test reads private fields by reflection to see that the billing query ended with no
 * packs and that the rows stayed in their loading state. The earn test follows taps from the page
 * to the earn list and on to a web page whose URL came from setting 354. Each test closes the
 * session afterwards.
 */
package com.dorratec.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dorratec.AppSession;
import com.dorratec.main.MainActivity;
import com.dorratec.main.PageParams;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.server.GiftCommands;
import com.dorratec.server.StandInServer;
import com.dorratec.utils.FormatUtils;
import com.dorratec.webview.WebViewActivity;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The coins page and earning coins, from the coins the server keeps and its settings. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
    private AppSession session;
    /**
     * Server-side gift and coin commands bound to this session's server; also read back to check
     * the stored balance.
     */
    private GiftCommands gifts;
    private CoinsActivity page;

    /** Ann, with 1250 coins, signs in and opens the coins page (30041), as the gift and boost pages do. */
    @Before
    public void coinsPage() throws Exception {
        session = new AppSession();
        gifts = GiftCommands.of(session.server);
        // Settings are seeded before sign-in so the client's sync receives them; 345 supplies the
        // "+10" label and 354 the URL the earn way opens, as the earn test checks.
        gifts.setting(344, "1");
        gifts.setting(345, "Share us +10");
        gifts.setting(354, "http://127.0.0.1/earn/share");
        StandInServer.Account ann = session.account("Ann", "ann@example.com");
        gifts.setCoins(ann, 1250);
        MainActivity main = session.signIn(ann);
        // The coins page is opened only once setting 344 has reached the client.
        AppSession.waitForSetting(344);
        PageNavigator.navigateTo(new PageIdBuilder().setPageId(30041).build(), new PageParams().toBundle());
        // next() yields the CoinsActivity that main started.
        page = AppSession.next(main, CoinsActivity.class);
    }

    @After
    public void close() throws Exception {
        session.close();
    }

    /**
     * The balance is the server's; the store's coin packs come from the billing stand-in,
     * whose setup reports billing unavailable: the query ends with no packs, the rows keep their
     * loading state (setGoods leaves them for an empty list), and nothing is bought.
     */
    @Test
    public void theBalanceIsTheServersAndNoPackIsOffered() throws Exception {
        // formatThousands(1250) gives the text the seeded balance is expected to show as.
        assertNotNull(AppSession.shown(page, FormatUtils.formatThousands(1250)));
        Object helper = ReflectionHelpers.getField(page, "vipManager");
        // querying turns false once the billing query has ended; reading skuList before then could
        // see a list that is still being filled.
        AppSession.waitFor(() -> !(boolean) ReflectionHelpers.getField(helper, "querying"));
        assertEquals(false, ReflectionHelpers.getField(helper, "querying"));
        assertTrue(((List<?>) ReflectionHelpers.getField(helper, "skuList")).isEmpty());
        List<CoinBuyItemView> rows = ReflectionHelpers.getField(page.coinsView, "goodsViews");
        // Every row must still be LOADING, since no pack arrived to fill it.
        for (CoinBuyItemView row : rows) {
            assertEquals(CoinState.LOADING, ReflectionHelpers.getField(row, "state"));
        }
        // The server's count is unchanged, so nothing was charged.
        assertEquals(1250, (int) gifts.coins.get(session.server.accounts.get("ann@example.com").uin));
    }

    /** The earn item opens the ways the server's settings name; a way opens its page. */
    @Test
    public void earningCoinsListsTheWaysAndOpensOne() throws Exception {
        View item = AppSession.shown(page, page.getString(R.string.get_coins_page_earn_coins_title));
        // The title text is in a child view; this climbs parents to the view that holds the click
        // listener, which is the one to tap.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        EranCoinsActivity earn = AppSession.next(page, EranCoinsActivity.class);
        assertNotNull(AppSession.shown(earn, "+10"));
        // The first CoinsItemView found is the only way listed, the one from setting 345.
        AppSession.find(earn.getWindow().getDecorView(), CoinsItemView.class).performClick();
        Intent web = shadowOf(earn).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page gets the URL from setting 354 under the bundle_load_url extra.
        assertEquals("http://127.0.0.1/earn/share", web.getStringExtra("bundle_load_url"));
    }
}
