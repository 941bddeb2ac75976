/*
 * Robolectric test that opens WebViewActivity with sharing on, taps the title bar's right button
 * to start SocialShareActivity, and presses first the Facebook and then the Twitter button. Each
 * press must bring up a dialog with the app's share-failure message and finish the share page.
 * That page is then taken through pause, stop and destroy before the next round, so only one share
 * activity is live at a time. The session signs an account in first, and close ends it after the
 * test.
 */
package com.dorratec.socialauth;

import static com.dorratec.AppSession.find;
import static com.dorratec.AppSession.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.dorratec.AppSession;
import com.dorratec.webview.WebViewActivity;
import com.dorratec.webview.WebViewParamsBuilder;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The share page of a web page; the Facebook and Twitter stand-ins fail, and the app says so. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private AppSession app;

    @Before
    public void signIn() throws Exception {
        app = new AppSession();
        app.signIn(app.account("Ann", "ann@example.com"));
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    @Test
    public void facebookAndTwitterSharesFailWithTheAppsNotice() throws Exception {
        // The bundle turns the title and sharing on; the title bar's right button tapped below is
        // what opens the share page.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtras(
                new WebViewParamsBuilder().setUrl("http://127.0.0.1/news").setTitleVisible(true).setShareEnabled(true).toBundle());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The failure text is read from the app's resources, so the check follows whatever the
        // string says.
        String failed = web.getString(R.string.share_button_fail_dialog_msg);
        // Both buttons go through the same round, each with a new share page started from the same
        // web page.
        for (int button : new int[] {R.id.web_share_view_fb, R.id.web_share_view_tw}) {
            ((ViewGroup) web.titleBar.findViewById(R.id.titlebar_right_layout)).getChildAt(0).performClick();
            ActivityController<SocialShareActivity> opened =
                    Robolectric.buildActivity(SocialShareActivity.class, shadowOf(web).getNextStartedActivity()).setup();
            SocialShareActivity share = opened.get();
            // Pressing the service's button starts the share, which fails.
            share.findViewById(button).performClick();
            // Polls until the latest dialog holds the failure message.
            waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), failed) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(find(dialog.getWindow().getDecorView(), failed));
            // The share page finishes after a failure.
            waitFor(share::isFinishing);
            assertTrue(share.isFinishing());
            dialog.dismiss();
            // Destroying the page ends its lifecycle before the next button's round begins.
            opened.pause().stop().destroy();
        }
    }
}
