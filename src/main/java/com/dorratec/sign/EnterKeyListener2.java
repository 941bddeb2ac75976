/*
 * Moves focus from the email field to the password field when the editor action carries a key
 * event with code 66, Android's Enter key. Otherwise it returns false, including for null events,
 * so the action is left unhandled.
 */
package com.dorratec.sign;

import android.view.KeyEvent;
import android.widget.TextView;

class EnterKeyListener2 implements TextView.OnEditorActionListener {
    final SignInView view;

    EnterKeyListener2(SignInView view) {
        this.view = view;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        if(event != null && event.getKeyCode() == 66) {
            this.view.passwordEdit.requestFocus();
            handled = true;
        }

        return handled;
    }
}
