/*
 * Boot step that hands its handler to NetworkManager.connect, so the step finishes only when the
 * connection attempt reports back.
 */
package com.lorlerex.boot;

import com.lorlerex.network.NetworkManager;

class NetworkRequestCallback implements LoadStep {
    final BaseEngine engine;

    NetworkRequestCallback(BaseEngine engine) {
        this.engine = engine;
    }

    @Override
    public void load(LoadFinishHandler handler) {
        NetworkManager.getInstance().connect(handler);
    }
}
