/*
 * Callback with no parameters; DialogConfig holds one in its simpleCallback field.
 */
package com.lorlerex.boot;

public interface SimpleCallback {
    void run();
}
