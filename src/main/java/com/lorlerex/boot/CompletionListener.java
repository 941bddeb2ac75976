/*
 * Single-method callback signalled once some piece of work is done.
 */
package com.lorlerex.boot;

public interface CompletionListener {
    void onDone();
}
