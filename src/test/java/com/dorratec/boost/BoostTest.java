package com.dorratec.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratec.AppSession;
import com.dorratec.main.MainActivity;
import com.dorratec.profile.Profile;
import com.dorratec.profile.ProfileManager;
import com.dorratec.server.GiftCommands;
import com.dorratec.server.StandInServer;
import com.dorratec.square.BoostClickEvent;
import com.dorratec.square.SquarePage;
import com.lorlerex.common.EncryptUtil2;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Boost jobs from the square's boost tile (the tile's tap, or the event it posts): the tile, the use detail, who viewed me during the boost. */
@RunWith(RobolectricTestRunner.class)
public class BoostTest {
    private AppSession app;
    private StandInServer.Account bob;
    private StandInServer.Account cat;

    @Before
    public void accounts() throws Exception {
        // A new session per test gives each test its own server; Bob and Cat exist before Ann
        // signs in.
        app = new AppSession();
        bob = app.account("Bob", "bob@example.com");
        cat = app.account("Cat", "cat@example.com");
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    /** Ann, whose profile counts boosts left of the total; she signs in and opens the square. */
    private MainActivity signInToSquare(String boostsLeft) throws Exception {
        Profile profile = new Profile(false);
        profile.name = "Ann";
        profile.email = "ann@example.com";
        // The boosts-left value travels in the profile's minHeight field, next to a total of 3 in
        // boostBuyCount.
        profile.minHeight = boostsLeft;
        profile.boostBuyCount = "3";
        StandInServer.Account ann = app.server.addAccount("ann@example.com", 4, EncryptUtil2.md5Hex("secret12"),
                profile.toNetworkProfile(false).toByteArray());
        MainActivity main = app.signIn(ann);
        ((View) AppSession.shown(main, "Square").getParent()).performClick();
        AppSession.waitFor(() -> main.clearContent() instanceof SquarePage && main.clearContent().isVisible());
        // Draining the recorded intents leaves only the pages started after this point for callers
        // to see.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started before
        }
        return main;
    }

    /**
     * What a tap on the square's boost tile does (BoostOpenClickListener); returns the page the
     * main screen started then.
     */
    private static Intent openBoost(MainActivity main) throws InterruptedException {
        // Posting the event does what the tile's tap does, without having to find the tile.
        EventBus.getDefault().post(new BoostClickEvent());
        AppSession.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The boost tile (BoostItemView) shown under the view, or null. */
    private static View tile(View view) {
        // Matched by simple class name so the view class need not be accessible here.
        if (view.getClass().getSimpleName().equals("BoostItemView") && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tile(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The square's strip shows the boost tile first; without a boost its tap opens the boost purchase page. */
    @Test
    public void withoutABoostTheTileOffersOne() throws Exception {
        MainActivity main = signInToSquare("0");
        View[] tile = new View[1];
        AppSession.waitFor(() -> (tile[0] = tile(main.clearContent().getView())) != null);
        // The tile's first TextView carries the purchase text when no boost is left.
        assertEquals(main.getString(R.string.card_square_boost_layout_item_icon_text),
                AppSession.find(tile[0], TextView.class).getText().toString());
        tile[0].performClick();
        AppSession.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // With "0" boosts left, the tap starts BuyBoostActivity.
        assertEquals(BuyBoostActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * During a boost the server counts Cat's view of Ann's profile, her text and her
     * rose in Ann's profile (push 18); the tile opens its use detail with those counts, and the view
     * count opens who viewed her, the accounts the server has for it.
     */
    @Test
    public void duringABoostTheTileShowsItsViewers() throws Exception {
        MainActivity main = signInToSquare("2");
        StandInServer.Account ann = app.server.accounts.get("ann@example.com");
        // Cat views Ann's profile, sends her a text and gives her a rose; each is counted against
        // her running boost.
        app.server.play.view(cat, ann.uin);
        app.server.sendText(cat, ann, "Hi Ann");
        GiftCommands gifts = GiftCommands.of(app.server);
        gifts.give(cat, ann, gifts.addGoods(GiftCommands.GIFT, "101", "Rose", 0, 1));
        // The counts reach Ann's profile only through the server's push, so the test waits for all
        // three before opening the detail page.
        AppSession.waitFor(() -> ProfileManager.getInstance().getProfile().getBoostViewCount() == 1
                && ProfileManager.getInstance().getProfile().getBoostMessageCount() == 1
                && ProfileManager.getInstance().getProfile().getBoostRoseCount() == 1);
        Intent intent = openBoost(main);
        assertEquals(BoostUseDetailActivity.class.getName(), intent.getComponent().getClassName());
        BoostUseDetailActivity detail = Robolectric.buildActivity(BoostUseDetailActivity.class, intent).setup().get();
        // Each figure shows as a label and a count in one TextView, split by a newline.
        assertNotNull(AppSession.shown(detail, "Messages\n1"));
        assertNotNull(AppSession.shown(detail, "Roses\n1"));
        TextView views = AppSession.shown(detail, "Profile views\n1");
        assertNotNull(views);
        ((android.text.Spanned) views.getText()).getSpans(0, views.length(), ClickableSpan.class)[0].onClick(views);
        // The span's click starts the viewer list, which is built here from its intent.
        BoostViewProfileActivity viewers = AppSession.next(detail, BoostViewProfileActivity.class);
        // Cat, the only viewer, must be listed.
        assertNotNull(AppSession.shown(viewers, "Cat"));
    }
}
