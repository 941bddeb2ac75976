/*
 * Callback interface that reports a flag change as one boolean.
 */
package com.dorratec.topic;

public interface OnFlagChangedListener {
    void onFlagChanged(boolean mine);
}
