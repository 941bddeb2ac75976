package com.dorratec.main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's login answers become the life-cycle states the screens follow. */
@RunWith(RobolectricTestRunner.class)
public class LifeCycleManagerTest {

    @Test
    public void loginAnswersMapOntoStates() {
        LifeCycleManager manager = LifeCycleManager.getInstance();
        LoginStateListener login = new LoginStateListener(manager);

        login.onLoginCode(null, 102);
        assertEquals(LifeState.LOGIN_EMAIL_OR_PASSWORD_ERROR, manager.getState());
        login.onLoginCode(null, 104);
        assertEquals(LifeState.EMAIL_REGISTER_FACEBOOK_ERROR, manager.getState());
        login.onLoginCode(null, 105);
        assertEquals(LifeState.LOGIN_FAILED, manager.getState());
        login.onLoginDone(null, true);
        assertEquals(LifeState.REGISTER, manager.getState());
        login.onLoginDone(null, false);
        assertEquals(LifeState.FINISH, manager.getState());
        login.onCancel();
        assertEquals(LifeState.LOGIN, manager.getState());
    }
}
