/*
 * Checks that the VIP paywall and the Buy Plus page offer nothing while store billing never
 * completes setup. A fresh AppSession signs in before each test and closes after it. The first
 * test opens the paywall through PageNavigator and waits for the not-supported dialog, then checks
 * that the buy button is dimmed and disabled. The second builds BuyPlusActivity directly, waits
 * until its SpecialBuyHelper stops querying, and checks that no product is set and a tap starts no
 * page. Both end by checking that PurchaseHelper setup is not done and the profile's basic info is
 * not complete.
 */
package com.dorratec.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorratec.AppSession;
import com.dorratec.main.MainActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.profile.ProfileManager;
import com.dorratec.ui.dialog.DialogButton;
import com.lorlerex.billing.PurchaseHelper;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * VIP goods and Buy Plus against the store billing stand-in, whose setup reports billing
 * unavailable: nothing can be bought and VIP stays closed.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private AppSession session;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        session = new AppSession();
        main = session.signIn(session.account("Ann", "ann@example.com"));
    }

    @After
    public void close() throws Exception {
        session.close();
    }

    /** The paywall (30058, as a chat with no match opens it) says buying is not supported and offers nothing to buy. */
    @Test
    public void theVipPageCannotBuy() throws Exception {
        // navigateTo starts the page from main with the event id in its bundle, so AppSession.next
        // reads the new activity from main's started intents.
        PageNavigator.navigateTo(new PageIdBuilder().setPageId(30058).build(), new VipBundleBuilder().setEventId(30004).toBundle());
        VipGoodsActivity page = AppSession.next(main, VipGoodsActivity.class);
        String notSupported = page.getString(R.string.vip_purchase_failed_dialog_not_support);
        // The failure dialog appears only after billing setup reports back, so the test polls for
        // a dialog holding the not-supported text.
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), notSupported) != null);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        assertNotNull(AppSession.find(failed.getWindow().getDecorView(), notSupported));
        View buy = page.findViewById(R.id.vip_goods_purchase_button);
        // A disabled buy button is both unclickable and dimmed to 0.4 alpha, and both are checked.
        assertFalse(buy.isClickable());
        assertEquals(0.4f, buy.getAlpha(), 0.001f);
        assertFalse(PurchaseHelper.getInstance().isSetupDone());
        assertFalse(ProfileManager.getInstance().isBasicInfoComplete());
    }

    /**
     * Nothing in the app starts Buy Plus (30057); started as its manifest entry allows, its
     * buttons have no product to show, and a tap on them buys nothing.
     */
    @Test
    public void buyPlusHasNothingToBuy() throws Exception {
        BuyPlusActivity page = Robolectric.buildActivity(BuyPlusActivity.class, new Intent(main, BuyPlusActivity.class)).setup().get();
        SpecialBuyHelper helper = page.plusPurchaseView;
        // The private querying flag is read by reflection, and the product checks below are only
        // meaningful once it has gone false.
        AppSession.waitFor(() -> !(boolean) ReflectionHelpers.getField(helper, "querying"));
        assertFalse(ReflectionHelpers.getField(helper, "querying"));
        assertNull(page.plusProduct);
        assertNull(page.blackProduct);
        // Drains every intent started so far, so the check after the tap sees only what the tap
        // itself started.
        while (shadowOf(page).getNextStartedActivity() != null) {
            // pages started before this one
        }
        // The tap goes to the first DialogButton found in the page's view tree.
        AppSession.find(page.getWindow().getDecorView(), DialogButton.class).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(PurchaseHelper.getInstance().isSetupDone());
        assertFalse(ProfileManager.getInstance().isBasicInfoComplete());
    }
}
