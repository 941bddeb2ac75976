/*
 * LifeCycleManager creates one instance per login call. Each engine answer leads to exactly one
 * postState call with the mapped state.
 */
package com.dorratec.main;

import com.lorlerex.boot.ConnectionListener;
import com.lorlerex.network.proto.TokenInfo;

/**
 * Maps the engine's login answers onto life-cycle states: a stored session gives FINISH (REGISTER
 * for a new user), a needed sign-in gives LOGIN, and each failure code its state.
 */
class LoginStateListener implements ConnectionListener {
    final LifeCycleManager manager;

    LoginStateListener(LifeCycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoginCode(TokenInfo account, int code) {
        // Only codes 102 and 104 have their own states; every other code, known or not, becomes
        // LOGIN_FAILED.
        switch (code) {
            case 102:
                manager.postState(LifeState.LOGIN_EMAIL_OR_PASSWORD_ERROR);
                break;
            case 104:
                manager.postState(LifeState.EMAIL_REGISTER_FACEBOOK_ERROR);
                break;
            default:
                manager.postState(LifeState.LOGIN_FAILED);
                break;
        }
    }

    @Override
    public void onLoginDone(TokenInfo account, boolean newUser) {
        manager.postState(newUser ? LifeState.REGISTER : LifeState.FINISH);
    }

    @Override
    public void onCancel() {
        // A cancelled login returns to LOGIN rather than to a failure state.
        manager.postState(LifeState.LOGIN);
    }
}
