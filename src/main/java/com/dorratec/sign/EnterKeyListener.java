/*
 * Handles the Enter key on an input field. It moves focus to the login button and hides the
 * keyboard.
 */
package com.dorratec.sign;

import android.view.KeyEvent;
import android.widget.TextView;

class EnterKeyListener implements TextView.OnEditorActionListener
{
	final SignInView owner;
	
	EnterKeyListener(SignInView signView)
	{
		owner = signView;
	}
	
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Android passes a null event for IME actions that come without a key event. Those return
		// false, as does any other key, so default handling continues.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
		{
			owner.loginButton.requestFocus();
			owner.hideKeyboard();
			return true;
		}
		
		return false;
	}
}
