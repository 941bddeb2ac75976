/*
 * Receives a SwitchButton and its checked state when its animation ends.
 */
package com.dorratec.ui.widget;

public interface OnSwitchChangeListener
{
    void onSwitchChanged(SwitchButton button, boolean checked);
}
