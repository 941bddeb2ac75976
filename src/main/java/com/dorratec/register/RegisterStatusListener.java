/*
 * Listens for LifeCycleManager state changes on behalf of RegisterActivity and posts each received
 * state, unchanged, to the main handler as a FinishRunnable.
 */
package com.dorratec.register;

import com.dorratec.main.LifeState;
import com.dorratec.main.StateListener;
import com.lorlerex.common.MainHandler;

class RegisterStatusListener implements StateListener {

    public RegisterStatusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(LifeState oldStatus) {
        MainHandler.post(new FinishRunnable(this, oldStatus));
    }

    final RegisterActivity activity;
}
