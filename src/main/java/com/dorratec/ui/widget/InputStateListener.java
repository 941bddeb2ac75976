/*
 * Callbacks for an input gaining focus, its text changing, and closing.
 */
package com.dorratec.ui.widget;

public interface InputStateListener
{
    void onInputFocused();

    void onInputChanged(String text);

    void onInputClosed();
}
