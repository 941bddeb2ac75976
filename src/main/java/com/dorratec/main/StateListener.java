/*
 * Single-method callback interface; implementers react to each LifeState passed in.
 */
package com.dorratec.main;

/**
 * Told of each state that LifeCycleManager posts, on the main thread.
 */
public interface StateListener {
    void onStateChanged(LifeState state);
}
