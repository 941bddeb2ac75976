/*
 * Checks LifeCycleManager in two ways. The first feeds login codes and results to
 * LoginStateListener directly and reads the state after each one. The second boots against a
 * running server to show that two more boots, one during the boot and one after it has reached
 * LOGIN, add no state.
 */
package com.dorratec.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorratec.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The engine's login answers become the life-cycle states the screens follow; a boot runs once. */
@RunWith(RobolectricTestRunner.class)
public class LifeCycleManagerTest {

    @Test
    public void loginAnswersMapOntoStates() {
        LifeCycleManager manager = LifeCycleManager.getInstance();
        LoginStateListener login = new LoginStateListener(manager);

        // Each call overwrites the state, so every assertion sees only the answer just given.
        login.onLoginCode(null, 102);
        assertEquals(LifeState.LOGIN_EMAIL_OR_PASSWORD_ERROR, manager.getState());
        login.onLoginCode(null, 104);
        assertEquals(LifeState.EMAIL_REGISTER_FACEBOOK_ERROR, manager.getState());
        login.onLoginCode(null, 105);
        assertEquals(LifeState.LOGIN_FAILED, manager.getState());
        // true maps to REGISTER and false to FINISH.
        login.onLoginDone(null, true);
        assertEquals(LifeState.REGISTER, manager.getState());
        login.onLoginDone(null, false);
        assertEquals(LifeState.FINISH, manager.getState());
        login.onCancel();
        assertEquals(LifeState.LOGIN, manager.getState());
    }

    @Test
    public void aSecondBootIsRefusedWhileOneRunsAndAfterItLoaded() throws Exception {
        try (StandInServer server = new StandInServer(0, 0).start()) {
            server.useForEngine();
            // Clearing the static instance makes getInstance build a fresh manager for this boot.
            ReflectionHelpers.setStaticField(LifeCycleManager.class, "instance", null);
            LifeCycleManager manager = LifeCycleManager.getInstance();
            List<LifeState> states = new ArrayList<LifeState>();
            manager.addStateListener(states::add);
            manager.boot();
            // The engine answers a boot during its boot with a failure, which the manager never asks for.
            manager.boot();
            // Up to 500 rounds, each idling the main looper 50 ms and sleeping 20 ms of real time,
            // so the server's thread can answer.
            for (int i = 0; i < 500 && !states.contains(LifeState.LOGIN); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            manager.boot();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A list holding only LOGIN shows that neither extra boot produced a state.
            assertEquals(Arrays.asList(LifeState.LOGIN), states);
            manager.exitApp();
            // The saved server addresses are cleared so that later tests do not reach this server.
            com.lorlerex.settings.PublicSettings.getInstance().saveServerAddresses(null);
        }
    }
}
