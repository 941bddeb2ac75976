/*
 * Boot step that starts a network connection without waiting for it: connect gets a null handler
 * and the step finishes at once.
 */
package com.lorlerex.boot;

import com.lorlerex.network.NetworkManager;

class NetworkReleaseCallback implements LoadStep {
    final BaseEngine engine;

    NetworkReleaseCallback(BaseEngine engine) {
        this.engine = engine;
    }

    @Override
    public void load(LoadFinishHandler handler) {
        NetworkManager.getInstance().connect((LoadFinishHandler)null);
        handler.finish();
    }
}
