/*
 * Packs a manager and a state into a Runnable so that notifying listeners can be posted and run
 * later.
 */
package com.dorratec.main;

/**
 * Tells the state listeners of one state, on the main thread.
 */
class StateNotifyTask implements Runnable {
    final LifeCycleManager manager;
    final LifeState state;

    StateNotifyTask(LifeCycleManager manager, LifeState state) {
        this.manager = manager;
        this.state = state;
    }

    @Override
    public void run() {
        manager.notifyListeners(state);
    }
}
