/*
 * Starts the email check and register step when the watched field loses focus.
 */
package com.dorratec.sign;

import android.view.View;

class FocusLostListener implements View.OnFocusChangeListener
{
	final SignInView owner;
	
	FocusLostListener(SignInView signView)
	{
		owner = signView;
	}
	
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Gaining focus does nothing.
		if (hasFocus == false)
		{
			owner.checkEmailAndRegister();
		}
	}
}
