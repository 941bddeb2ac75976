/*
 * Drives a cold-started splash against a StandInServer until the life cycle reaches LOGIN with the
 * network connected. It then taps the login layout, whose sign-in fails, and checks three things:
 * the failure dialog's message, that the presenter allows logging in again with the loading icon
 * hidden, and that sign-up still starts a page. The static LifeCycleManager instance is cleared
 * before the splash is built, and exitApp runs before the server closes.
 */
package com.dorratec.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.LifeState;
import com.dorratec.server.StandInServer;
import com.lorlerex.network.NetworkManager;
import com.spa.dorratec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The Facebook sign-in stand-in fails; the splash shows its failure dialog and the buttons work again. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    @Test
    public void failedFacebookLoginShowsTheDialogAndFreesTheButtons() throws Exception {
        // try-with-resources closes the server only after the inner finally has run exitApp, so
        // the app stops before its server goes away.
        try (StandInServer server = new StandInServer(0, 0).start()) {
            server.useForEngine();
            // Clearing the private static field makes the next getInstance build a fresh life
            // cycle, not one left in some later state by an earlier test in the same JVM.
            ReflectionHelpers.setStaticField(LifeCycleManager.class, "instance", null);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            try {
                // Waits for at most 500 rounds: 25 s of main-looper time (500 × 50 ms) and at
                // least 10 s of real sleep. The real sleep lets network threads run between looper
                // advances. The loop ends quietly when time runs out, and the later assertions
                // report it.
                for (int i = 0; i < 500 && !(LifeCycleManager.getInstance().getState() == LifeState.LOGIN
                        && NetworkManager.getInstance().isConnected()); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(20);
                }
                splash.findViewById(R.id.login_view_login_layout).performClick();
                // Polls the same way, but for up to 200 rounds, until any dialog has been created.
                for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(20);
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog != null && dialog.isShowing());
                // The dialog's message view is read from its private messageView field, since the
                // dialog exposes no getter here.
                TextView message = ReflectionHelpers.getField(dialog, "messageView");
                assertEquals(splash.getString(R.string.splash_fb_login_failed_dialog_content), message.getText().toString());
                // canLogin true and a GONE loading icon show the failure path restored the buttons
                // rather than leaving the login in progress.
                assertTrue(splash.presenter.canLogin);
                assertEquals(View.GONE, splash.findViewById(R.id.login_view_login_layout_loading_icon).getVisibility());
                dialog.dismiss();
                // A click that starts an activity for result proves the sign-up button reacts
                // again after the dialog is gone.
                splash.findViewById(R.id.login_view_sign_up).performClick();
                assertTrue(shadowOf(splash).getNextStartedActivityForResult() != null);
            } finally {
                LifeCycleManager.getInstance().exitApp();
            }
        }
    }
}
