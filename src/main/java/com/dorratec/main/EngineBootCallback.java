/*
 * Adapter that forwards the engine's boot success flag unchanged to
 * LifeCycleManager.onEngineBooted, which either loads the modules or fails the boot.
 */
package com.dorratec.main;

import com.lorlerex.boot.BootCallback;

/**
 * Passes the engine's boot result on to LifeCycleManager.
 */
class EngineBootCallback implements BootCallback {
    final LifeCycleManager manager;

    EngineBootCallback(LifeCycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBootFinished(boolean success) {
        manager.onEngineBooted(success);
    }
}
