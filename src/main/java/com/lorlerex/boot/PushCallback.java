/*
 * Boot step that connects the default push service and lets that connection finish the step
 * through the given handler.
 */
package com.lorlerex.boot;

import com.lorlerex.network.push.PushServiceConnector;

class PushCallback implements LoadStep {
    final BaseEngine engine;

    PushCallback(BaseEngine engine) {
        this.engine = engine;
    }

    @Override
    public void load(LoadFinishHandler handler) {
        PushServiceConnector.getInstance().connectDefault(handler);
    }
}
