/*
 * Called by StageTracker with each new stage, even when it is the same as the current one.
 */
package com.lorlerex.boot;

public interface StageListener {
    void onStageChanged(BootStage stage);
}
