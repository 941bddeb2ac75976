/*
 * Callback that reports whether a boot sequence ended in success or failure.
 */
package com.lorlerex.boot;

public interface BootCallback {
    void onBootFinished(boolean success);
}
