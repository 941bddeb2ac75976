/*
 * Tests the promotion card (CoverActivity) in the places that open it: the first visit to a peer's
 * profile, the first open of a chat, and the tile of a received gift on a profile. Setup seeds one
 * gift good and two accounts. Each test then adds a promotion or a gift through GiftCommands,
 * signs someone in and builds each started page from its intent with Robolectric. The helpers
 * started, closeCard and tapGiftButton find the card's intent, run the card, and hand its result
 * back to the opening page with receiveResult, after which the next page the opener starts is
 * checked. picture() supplies a small PNG so the promotion has an image to fetch.
 */
package com.dorratec.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorratec.AppSession;
import com.dorratec.chat.conversation.ChatConversationActivity;
import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.gift.BuyGiftActivity;
import com.dorratec.gift.GiftDataManager;
import com.dorratec.gift.PromotionCardView;
import com.dorratec.main.MainActivity;
import com.dorratec.moment.PostMomentsActivity;
import com.dorratec.profile.ProfileActivity;
import com.dorratec.server.Fields;
import com.dorratec.server.GiftCommands;
import com.dorratec.server.StandInServer;
import com.dorratec.user.UserSetting;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

/** The promotion card cover, of the server's promotion (cmd 91) and of a received gift. */
@RunWith(RobolectricTestRunner.class)
public class CoverTest {
    /**
     * Closed after every test in close().
     */
    private AppSession session;
    /**
     * Server-side gift commands bound to this session's server.
     */
    private GiftCommands gifts;
    private StandInServer.Account ann;
    private StandInServer.Account bob;

    @Before
    public void accounts() throws Exception {
        session = new AppSession();
        gifts = GiftCommands.of(session.server);
        // A gift good keyed 101 and named Rose, present in every test before any account exists.
        gifts.addGoods(GiftCommands.GIFT, "101", "Rose", 0, 1);
        ann = session.account("Ann", "ann@example.com");
        bob = session.account("Bob", "bob@example.com");
    }

    @After
    public void close() throws Exception {
        session.close();
    }

    /**
     * Encodes a blank 40 by 20 RGB image as PNG bytes for the promotion's picture.
     */
    private static byte[] picture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    /** The next page of the type that was started, passing over the others started before it. */
    private static Intent started(Activity from, Class<? extends Activity> type) throws InterruptedException {
        // A one-slot array lets the lambda keep the intent it last polled, since locals a lambda
        // captures must be effectively final.
        Intent[] started = new Intent[1];
        // Each poll takes one started intent off the queue; intents of other types are dropped, so
        // the first intent of the wanted type is returned and the ones passed over are gone.
        AppSession.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(type.getName()));
        // Reports the expected type's name if no such intent was found.
        assertNotNull(type.getName(), started[0]);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /**
     * Waits for the promotion card the activity opens, checks it shows the picture's URL with no
     * buttons and that it shows once, closes it with back and hands its result to the activity.
     */
    private static void closeCard(Activity from, String url) throws InterruptedException {
        Intent opened = started(from, CoverActivity.class);
        // The card is opened with type 10 and gives the same type back in its result below.
        assertEquals(10, opened.getIntExtra("type", 0));
        assertEquals(url, opened.getStringExtra("promotion_card_bkg_url"));
        // The first-visit flag is already cleared when the card starts, which keeps the card from
        // showing a second time.
        assertFalse(UserSetting.getInstance().isFirstEnterOtherProfileOrMessageWhenNewAct());
        CoverActivity card = Robolectric.buildActivity(CoverActivity.class, opened).setup().get();
        PromotionCardView view = AppSession.find(card.getWindow().getDecorView(), PromotionCardView.class);
        assertNotNull(view);
        assertEquals(View.GONE, view.findViewById(R.id.promotion_card_card_bottom_btn).getVisibility());
        // Back is pressed only after the cover's animation has stopped; isAnimating is called by
        // reflection.
        AppSession.waitFor(() -> !(boolean) ReflectionHelpers.callInstanceMethod(
                AppSession.find(card.getWindow().getDecorView(), AnimatedCoverView.class), "isAnimating"));
        card.onBackPressed();
        // The result is read only once the card is finishing.
        AppSession.waitFor(card::isFinishing);
        Intent result = shadowOf(card).getResultIntent();
        assertEquals(10, result.getIntExtra("type", 0));
        // Closing with back alone still sets the rose flag, which the opener reads to open the
        // gift page.
        assertTrue(result.getBooleanExtra("promotion_card_is_click_send_rose", false));
        // Robolectric does not pass results between hand-built activities; this delivers the
        // card's result to the opener.
        shadowOf(from).receiveResult(opened, Activity.RESULT_OK, result);
    }

    /**
     * Once the promotion's picture is fetched, Ann's first visit to another's profile shows it as
     * a card with no buttons; closing it hands back type 10 with the rose flag, and the profile
     * opens the gift page for Bob. The card shows once.
     */
    @Test
    public void theServersPromotionShowsOnAPeersProfileAndLeadsToItsGiftPage() throws Exception {
        // The promotion ends a day after now, in seconds since the epoch; addPromotion returns the
        // URL the picture is fetched from.
        String url = gifts.addPromotion("Roses week", "Roses", picture(), System.currentTimeMillis() / 1000 + 86400);
        MainActivity main = session.signIn(ann);
        // The profile opens only after the picture is in Fresco's disk cache.
        AppSession.waitFor(() -> Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(url)));
        ProfileActivity.start4(main, String.valueOf(bob.uin), null, null);
        ProfileActivity profile = AppSession.next(main, ProfileActivity.class);
        closeCard(profile, url);
        // The rose flag makes the profile start the gift page, which shows the promotion's title.
        BuyGiftActivity page = AppSession.next(profile, BuyGiftActivity.class);
        assertNotNull(AppSession.shown(page, "Roses week"));
    }

    /**
     * The same card shows on Ann's first open of a chat instead, and the chat reads its
     * result: the gift page for Bob.
     */
    @Test
    public void theServersPromotionShowsOnAChatAndLeadsToItsGiftPage() throws Exception {
        String url = gifts.addPromotion("Roses week", "Roses", picture(), System.currentTimeMillis() / 1000 + 86400);
        MainActivity main = session.signIn(ann);
        AppSession.waitFor(() -> Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(url)));
        // The match is made after sign-in, and the chat group must reach the store before the tab
        // can list Bob.
        session.server.match(ann, bob);
        AppSession.waitFor(() -> ChatDaoHelper.getInstance().findGroupByUin(String.valueOf(bob.uin)) != null);
        main.findViewById(R.id.main_activity_tab_message).performClick();
        // The list fills asynchronously; this waits until Bob's row is present.
        AppSession.waitFor(() -> AppSession.find(main.clearContent().getView(), "Bob") != null);
        ((View) AppSession.find(main.clearContent().getView(), "Bob").getParent()).performClick();
        // The chat is built from the first ChatConversationActivity intent main started.
        ChatConversationActivity chat = Robolectric.buildActivity(ChatConversationActivity.class,
                started(main, ChatConversationActivity.class)).setup().get();
        closeCard(chat, url);
        BuyGiftActivity page = AppSession.next(chat, BuyGiftActivity.class);
        assertNotNull(AppSession.shown(page, "Roses week"));
    }

    /**
     * Taps the gift tile the profile shows (one gift received), then its card's button of the type
     * and text, and hands the card's result (type 10) to the profile.
     */
    private static Intent tapGiftButton(ProfileActivity profile, int buttonType, int text) throws InterruptedException {
        // "x1" is the count shown on the tile for the one gift received; the loop climbs to its
        // clickable parent.
        View tile = AppSession.shown(profile, "x1");
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        Intent opened = started(profile, CoverActivity.class);
        assertEquals(10, opened.getIntExtra("type", 0));
        // The bottom button's type comes with the intent: 2 on a peer's profile and 1 on one's
        // own, as the two tests pass.
        assertEquals(buttonType, opened.getIntExtra("promotion_card_bottom_btn_type", 0));
        CoverActivity card = Robolectric.buildActivity(CoverActivity.class, opened).setup().get();
        // Tapping the button by its text finishes the card with its result.
        AppSession.shown(card, card.getString(text)).performClick();
        AppSession.waitFor(card::isFinishing);
        Intent result = shadowOf(card).getResultIntent();
        assertEquals(10, result.getIntExtra("type", 0));
        shadowOf(profile).receiveResult(opened, Activity.RESULT_OK, result);
        return result;
    }

    /**
     * A gift Bob received shows on his profile (cmd 64 kind 9) under their total; Ann's tap on it opens its card
     * with the send button, whose tap hands back the rose flag: the gift page for Bob.
     */
    @Test
    public void aGiftOnAPeersProfileOpensItsCardWhoseSendButtonOpensTheGiftPage() throws Exception {
        // The Ring is given before sign-in, so Bob's profile loads it with its total.
        gifts.give(ann, bob, gifts.addGoods(GiftCommands.GIFT, "102", "Ring", 30, 1));
        MainActivity main = session.signIn(ann);
        ProfileActivity.start4(main, String.valueOf(bob.uin), null, null);
        ProfileActivity profile = AppSession.next(main, ProfileActivity.class);
        // The label and the total are shown with four spaces between them.
        assertNotNull(AppSession.shown(profile, profile.getString(R.string.profile_info_gift) + "    1"));
        Intent result = tapGiftButton(profile, 2, R.string.gift_card_bottom_btn_send);
        assertTrue(result.getBooleanExtra("promotion_card_is_click_send_rose", false));
        assertNotNull(AppSession.next(profile, BuyGiftActivity.class));
    }

    /**
     * On his own profile Bob's tap on a gift opens its card with the share button, whose tap hands
     * back the share flag: the profile draws the gift's share picture and opens the moment editor
     * with it.
     */
    @Test
    public void aGiftOnOnesOwnProfileOpensItsCardWhoseShareButtonSharesIt() throws Exception {
        Fields ring = gifts.addGoods(GiftCommands.GIFT, "102", "Ring", 30, 1);
        // Bob signs in before the gift is given, so it reaches him while signed in; the wait on
        // queryTopics lets the gift data load before the me tab opens.
        MainActivity main = session.signIn(bob);
        gifts.give(ann, bob, ring);
        AppSession.waitFor(() -> GiftDataManager.getInstance().queryTopics() != null);
        main.findViewById(R.id.main_activity_tab_me).performClick();
        AppSession.waitFor(() -> main.clearContent().getView() != null
                && main.clearContent().getView().findViewById(R.id.me_view_head) != null);
        // The head of the me tab opens Bob's own profile.
        main.clearContent().getView().findViewById(R.id.me_view_head).performClick();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                started(main, ProfileActivity.class)).setup().get();
        Intent result = tapGiftButton(profile, 1, R.string.gift_card_bottom_btn_share);
        assertTrue(result.getBooleanExtra("is_click_share", false));
        assertFalse(result.getBooleanExtra("promotion_card_is_click_send_rose", false));
        // The profile starts the moment editor with the share picture it drew, and the path must
        // name an existing file.
        Intent editor = started(profile, PostMomentsActivity.class);
        assertTrue(new File(editor.getStringExtra("bundle_open_image_path")).isFile());
    }
}
