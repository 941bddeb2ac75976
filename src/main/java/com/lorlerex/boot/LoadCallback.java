/*
 * Receives one boolean when a SequenceLoader run ends: true unless some step reported an error.
 */
package com.lorlerex.boot;

public interface LoadCallback {
    void onLoadComplete(boolean z);
}
