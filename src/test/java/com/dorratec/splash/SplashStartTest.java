package com.dorratec.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dorratec.main.CustomApplication;
import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.LifeState;
import com.dorratec.server.StandInServer;
import com.lorlerex.network.NetworkManager;
import com.spa.dorratec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** A1: a cold start boots the engine against the stand-in server and shows the login buttons. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    @Test
    public void coldStartReachesTheLoginButtons() throws Exception {
        try (StandInServer server = new StandInServer(0, 0).start()) {
            server.useForEngine();
            // A new process: no life cycle left over from an earlier test.
            ReflectionHelpers.setStaticField(LifeCycleManager.class, "instance", null);
            assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            try {
                for (int i = 0; i < 500 && !(LifeCycleManager.getInstance().getState() == LifeState.LOGIN
                        && NetworkManager.getInstance().isConnected()); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(20);
                }
                assertEquals(LifeState.LOGIN, LifeCycleManager.getInstance().getState());
                assertTrue(NetworkManager.getInstance().isConnected());
                assertTrue(server.connections > 0);
                for (int id : new int[] {R.id.login_view_login_layout, R.id.login_view_sign_up, R.id.login_view_sign_in}) {
                    View button = splash.findViewById(id);
                    assertTrue(button.isShown() && button.hasOnClickListeners());
                }
            } finally {
                LifeCycleManager.getInstance().exitApp();
            }
        }
    }
}
