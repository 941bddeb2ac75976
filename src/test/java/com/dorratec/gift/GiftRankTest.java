/*
 * Checks the gift rank page from start to finish. The server gets a free rose, rank 11, and the
 * two settings that name the page's rank and tab title. It then records three roses given between
 * accounts, so Bob holds two and Carl one. After a fourth account signs in, navigation by page id
 * opens the rank page, and its first visit starts the cover activity. The test takes that cover
 * through to its result, then checks the page text, the rows GiftDataManager stored, and the coins
 * button in the title bar.
 */
package com.dorratec.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.dorratec.AppSession;
import com.dorratec.coins.CoinsActivity;
import com.dorratec.cover.AnimatedCoverView;
import com.dorratec.cover.CoverActivity;
import com.dorratec.db.generated.GiftRankListItem;
import com.dorratec.main.MainActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.server.Fields;
import com.dorratec.server.GiftCommands;
import com.dorratec.server.StandInServer;

import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The gift rank list (30039, cmd 64) from the gifts the server counted. */
@RunWith(RobolectricTestRunner.class)
public class GiftRankTest {
    /**
     * Created in start and closed in close, so no server state or account carries over to another
     * test.
     */
    private AppSession session;

    @Before
    public void start() throws Exception {
        session = new AppSession();
    }

    @After
    public void close() throws Exception {
        session.close();
    }

    /** Bob got two roses and Carl one; Dana opens the rank page, whose tabs the server's settings name. */
    @Test
    public void theRankListsTheMostGiftedFirst() throws Exception {
        GiftCommands gifts = GiftCommands.of(session.server);
        Fields rose = gifts.addGoods(GiftCommands.GIFT, "101", "Rose", 0, 1);
        // Setting 328 names rank 11, the same id that queryItems reads back at the end.
        gifts.addRank(11, 7);
        gifts.setting(328, "11");
        gifts.setting(329, "This week");
        StandInServer.Account ann = session.account("Ann", "ann@example.com");
        StandInServer.Account bob = session.account("Bob", "bob@example.com");
        StandInServer.Account carl = session.account("Carl", "carl@example.com");
        // Carl receives one rose and Bob two, which is why Bob must rank first with score 2 and
        // Carl second with 1.
        gifts.give(ann, carl, rose);
        gifts.give(ann, bob, rose);
        gifts.give(carl, bob, rose);
        MainActivity main = session.signIn(session.account("Dana", "dana@example.com"));
        // Navigation waits until setting 328 has reached the app, because the page is then checked
        // against the rank and tab title that the settings name.
        AppSession.waitForSetting(328);
        PageNavigator.navigateTo(new PageIdBuilder().setPageId(30039).build(), new Bundle());
        GiftRankListActivity page = AppSession.next(main, GiftRankListActivity.class);
        // The first visit shows the rose rank's gift card cover; back closes it, and it hands back its type (8).
        Intent[] started = new Intent[1];
        // Each poll takes the next started intent, so intents the page started before the cover
        // are used up and skipped.
        AppSession.waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(CoverActivity.class.getName()));
        CoverActivity card = Robolectric.buildActivity(CoverActivity.class, started[0]).setup().get();
        assertEquals(card.getString(R.string.gift_card_normal_title), card.getIntent().getStringExtra("gift_card_title"));
        assertNotNull(AppSession.find(card.getWindow().getDecorView(), GiftIntroCardView.class));
        // The cover's private isAnimating is reached by reflection, and back is pressed only once
        // the animation has stopped.
        AppSession.waitFor(() -> !(boolean) ReflectionHelpers.callInstanceMethod(
                AppSession.find(card.getWindow().getDecorView(), AnimatedCoverView.class), "isAnimating"));
        card.onBackPressed();
        AppSession.waitFor(card::isFinishing);
        assertEquals(8, shadowOf(card).getResultIntent().getIntExtra("type", 0));
        assertNotNull(AppSession.shown(page, "This week"));
        assertNotNull(AppSession.shown(page, "Bob"));
        // The stored rows are read directly, and index 0 must be the most gifted uin.
        List<GiftRankListItem> rank = GiftDataManager.getInstance().queryItems(11);
        assertEquals(2, rank.size());
        assertEquals(String.valueOf(bob.uin), rank.get(0).getUin());
        assertEquals(2, (int) rank.get(0).getScore());
        assertEquals(String.valueOf(carl.uin), rank.get(1).getUin());
        assertEquals(1, (int) rank.get(1).getScore());
        // The title bar's button names the page it opens.
        AppSession.shown(page, "Coins").performClick();
        // The click must start the coins page as the page's next activity.
        assertEquals(CoinsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
