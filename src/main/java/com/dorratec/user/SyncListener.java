/*
 * One callback with no arguments; listeners get no details of the requests.
 */
package com.dorratec.user;

/**
 * Told by SyncQueueManager.flushPending before the saved requests are sent again.
 */
public interface SyncListener {
    void onSynced();
}
