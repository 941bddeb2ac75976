/*
 * Holds the current boot stage, which starts at NOT_RUNNING, and tells every registered listener
 * about each setStage call.
 */
package com.lorlerex.boot;

import com.lorlerex.common.Logger2;

import java.util.ArrayList;

public class StageTracker {
    private BootStage stage = BootStage.NOT_RUNNING;
    private ArrayList<StageListener> listeners = new ArrayList<>();

    public StageTracker() {
    }

    public void setStage(BootStage newStage) {
        Logger2.log("Load_BaseStatHelper", "Base module enter" + newStage + " stage");
        // Listeners are called in list order on the caller's thread while the lock on the list is
        // held.
        this.stage = newStage;
        synchronized (listeners) {
            for (StageListener listener : listeners) {
                listener.onStageChanged(newStage);
            }
        }
    }

    /**
     * Enum constants are singletons, so == matches exactly the given stage.
     */
    public boolean isStage(BootStage expected) {
        boolean matches;
        if (this.stage == expected) {
            matches = true;
        } else {
            matches = false;
        }

        return matches;
    }

    @Override
    public String toString() {
        return this.stage.toString();
    }
}
