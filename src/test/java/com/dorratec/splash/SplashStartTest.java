/*
 * Boots the splash against a StandInServer in two scenarios, polling the main looper until the
 * life cycle reports LOGIN with the network connected. The first checks the state, the server's
 * connection count and that the three login buttons are visible with click listeners. The second
 * presses back to stop the app, then builds a SignInActivity while nothing runs. That activity
 * must finish and start the splash again, which reaches LOGIN anew. Each test stops the app and
 * clears saved server addresses before its server closes.
 */
package com.dorratec.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorratec.main.CustomApplication;
import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.LifeState;
import com.dorratec.server.StandInServer;
import com.dorratec.sign.SignInActivity;
import com.lorlerex.network.NetworkManager;
import com.spa.dorratec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** A cold start boots the engine against the stand-in server and shows the login buttons; back exits. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    @Test
    public void coldStartReachesTheLoginButtons() throws Exception {
        try (StandInServer server = new StandInServer(0, 0).start()) {
            server.useForEngine();
            // A new process: no life cycle left over from an earlier test.
            ReflectionHelpers.setStaticField(LifeCycleManager.class, "instance", null);
            // Confirms Robolectric built the app's own Application class, whose startup the engine
            // needs.
            assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            try {
                waitForLogin();
                assertEquals(LifeState.LOGIN, LifeCycleManager.getInstance().getState());
                assertTrue(NetworkManager.getInstance().isConnected());
                // A count above zero shows the connection went to this test's server and not to an
                // address saved earlier.
                assertTrue(server.connections > 0);
                for (int id : new int[] {R.id.login_view_login_layout, R.id.login_view_sign_up, R.id.login_view_sign_in}) {
                    View button = splash.findViewById(id);
                    // isShown is true only when the view and all its ancestors are visible and
                    // attached, so a button hidden by its container fails here.
                    assertTrue(button.isShown() && button.hasOnClickListeners());
                }
            } finally {
                LifeCycleManager.getInstance().exitApp();
                // No saved addresses of this server, whose port a later one may reuse.
                com.lorlerex.settings.PublicSettings.getInstance().saveServerAddresses(null);
            }
        }
    }

    /** Back on the splash exits the app; a page opened while it is down restarts from the splash. */
    @Test
    public void backExitsAndAPageOpenedAfterwardsRestartsFromTheSplash() throws Exception {
        try (StandInServer server = new StandInServer(0, 0).start()) {
            server.useForEngine();
            ReflectionHelpers.setStaticField(LifeCycleManager.class, "instance", null);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitForLogin();
            splash.onBackPressed();
            // One second of looper time lets the queued shutdown run before the state is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(splash.isFinishing());
            assertEquals(LifeState.NOT_RUNNING, LifeCycleManager.getInstance().getState());

            // Built while the life cycle is NOT_RUNNING, the page is expected to finish itself at
            // once and hand off to the splash.
            SignInActivity page = Robolectric.buildActivity(SignInActivity.class).setup().get();
            assertTrue(page.isFinishing());
            Intent restart = shadowOf(page).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
            // The splash is rebuilt from the very intent the page started, so its extras reach it
            // as in a real restart.
            SplashActivity again = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
            waitForLogin();
            assertEquals(LifeState.LOGIN, LifeCycleManager.getInstance().getState());
            assertTrue(again.findViewById(R.id.login_view_sign_in).isShown());
            LifeCycleManager.getInstance().exitApp();
            com.lorlerex.settings.PublicSettings.getInstance().saveServerAddresses(null);
        }
    }

    /**
     * Up to 500 rounds of 50 ms looper time plus 20 ms real sleep. It returns without failing if
     * LOGIN with a live connection never comes, so callers assert the state themselves.
     */
    private static void waitForLogin() throws InterruptedException {
        for (int i = 0; i < 500 && !(LifeCycleManager.getInstance().getState() == LifeState.LOGIN
                && NetworkManager.getInstance().isConnected()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
