/*
 * Runs on the main handler for RegisterStatusListener: only the FINISH state calls
 * jumpToVerifyOrMain with the listener's RegisterActivity, and any other state is ignored.
 */
package com.dorratec.register;

import com.dorratec.main.LifeState;
import com.dorratec.main.window.ActivityStackManager;

class FinishRunnable implements Runnable {

    public FinishRunnable(RegisterStatusListener listener, LifeState state) {
        this.outer = listener;
        this.status = state;
    }

    @Override
    public void run() {
        switch (status) {
            case FINISH:
                ActivityStackManager.getInstance().jumpToVerifyOrMain(outer.activity);
                break;
            default:
                break;
        }
    }

    final RegisterStatusListener outer;
    final LifeState status;
}
