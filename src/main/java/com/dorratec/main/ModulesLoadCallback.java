/*
 * Adapter that forwards the module loader's overall success flag unchanged to
 * LifeCycleManager.onModulesLoaded, which then logs in or shuts the modules down.
 */
package com.dorratec.main;

import com.lorlerex.boot.LoadCallback;

/**
 * Passes the app modules' load result on to LifeCycleManager.
 */
class ModulesLoadCallback implements LoadCallback {
    final LifeCycleManager manager;

    ModulesLoadCallback(LifeCycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoadComplete(boolean success) {
        manager.onModulesLoaded(success);
    }
}
