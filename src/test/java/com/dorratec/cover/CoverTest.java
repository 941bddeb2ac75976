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
import com.dorratec.gift.BuyGiftActivity;
import com.dorratec.gift.PromotionCardView;
import com.dorratec.main.MainActivity;
import com.dorratec.profile.ProfileActivity;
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

import javax.imageio.ImageIO;

/** I8: the promotion card cover, shown from the server's promotion (cmd 91). */
@RunWith(RobolectricTestRunner.class)
public class CoverTest {
    private AppSession session;
    private GiftCommands gifts;
    private StandInServer.Account ann;
    private StandInServer.Account bob;

    @Before
    public void accounts() throws Exception {
        session = new AppSession();
        gifts = GiftCommands.of(session.server);
        gifts.addGoods(GiftCommands.GIFT, "101", "Rose", 0, 1);
        ann = session.account("Ann", "ann@example.com");
        bob = session.account("Bob", "bob@example.com");
    }

    @After
    public void close() throws Exception {
        session.close();
    }

    private static byte[] picture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    /**
     * Once the promotion's picture is fetched, Ann's first visit to another's profile shows it as
     * a card with no buttons; closing it hands back type 10 with the rose flag, and the profile
     * opens the gift page for Bob. The card shows once.
     */
    @Test
    public void theServersPromotionShowsOnAPeersProfileAndLeadsToItsGiftPage() throws Exception {
        String url = gifts.addPromotion("Roses week", "Roses", picture(), System.currentTimeMillis() / 1000 + 86400);
        MainActivity main = session.signIn(ann);
        AppSession.waitFor(() -> Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(url)));
        ProfileActivity.start4(main, String.valueOf(bob.uin), null, null);
        ProfileActivity profile = AppSession.next(main, ProfileActivity.class);
        Intent[] started = new Intent[1];
        AppSession.waitFor(() -> (started[0] = shadowOf(profile).getNextStartedActivity()) != null);
        assertEquals(CoverActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(10, started[0].getIntExtra("type", 0));
        assertEquals(url, started[0].getStringExtra("promotion_card_bkg_url"));
        assertFalse(UserSetting.getInstance().isFirstEnterOtherProfileOrMessageWhenNewAct());
        CoverActivity card = Robolectric.buildActivity(CoverActivity.class, started[0]).setup().get();
        PromotionCardView view = AppSession.find(card.getWindow().getDecorView(), PromotionCardView.class);
        assertNotNull(view);
        assertEquals(View.GONE, view.findViewById(R.id.promotion_card_card_bottom_btn).getVisibility());
        AppSession.waitFor(() -> !(boolean) ReflectionHelpers.callInstanceMethod(
                AppSession.find(card.getWindow().getDecorView(), AnimatedCoverView.class), "isAnimating"));
        card.onBackPressed();
        AppSession.waitFor(card::isFinishing);
        Intent result = shadowOf(card).getResultIntent();
        assertEquals(10, result.getIntExtra("type", 0));
        assertTrue(result.getBooleanExtra("promotion_card_is_click_send_rose", false));
        shadowOf(profile).receiveResult(started[0], Activity.RESULT_OK, result);
        BuyGiftActivity page = AppSession.next(profile, BuyGiftActivity.class);
        assertNotNull(AppSession.shown(page, "Roses week"));
    }
}
