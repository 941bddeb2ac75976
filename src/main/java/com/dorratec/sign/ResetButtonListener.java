/*
 * Forwards the reset password button to the form listener.
 */
package com.dorratec.sign;

import android.view.View;

class ResetButtonListener implements View.OnClickListener
{
	final SignInView owner;
	
	ResetButtonListener(SignInView signView)
	{
		owner = signView;
	}
	
	public void onClick(View v)
	{
		// The click is dropped when no listener is set or while loading.
		if (owner.listener != null && !owner.isLoading())
		{
			owner.listener.onResetPasswordClick(owner);
		}
	}
}
