/*
 * One queued step; load must call the handler's finish or the sequence stalls.
 */
package com.lorlerex.boot;

public interface LoadStep {
    void load(LoadFinishHandler loadFinishHandler);
}
