/*
 * Lets a step report its end; finish() reports success by passing a null message.
 */
package com.lorlerex.boot;

public abstract class LoadFinishHandler {
    public abstract void onFinish(String str);

    public void finish() {
        onFinish(null);
    }
}
