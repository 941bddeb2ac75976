/*
 * Turns an engine Callback into a Runnable that MainHandler runs later.
 */
package com.dorratec.main;

import com.lorlerex.common.MainHandler;
import com.lorlerex.session.user.Callback;

/**
 * Called by the engine when the server rejects the session: logs out on the main thread, which
 * leads back to the splash screen to sign in again.
 */
class SessionExpiredCallback implements Callback, Runnable {

    @Override
    public void execute() {
        // execute only posts; the logout happens when the main thread runs this.
        MainHandler.post(this);
    }

    @Override
    public void run() {
        LifeCycleManager.getInstance().logout();
    }
}
