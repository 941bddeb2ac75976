/*
 * Declares one action with no arguments and no result, for a caller to run.
 */
package com.dorratec.callback;

/**
 * A piece of work that PageLoader.runLocked runs while it holds the page lock.
 */
public interface Callback {
    void execute();
}
