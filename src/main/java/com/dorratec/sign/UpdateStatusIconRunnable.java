/*
 * Sets the email field's status icon from the account type and the screen's mode. A right icon is
 * shown, and the sign button refreshed, only when the type suits the mode. Any other type,
 * including 0 or 4, gets the wrong icon.
 */
package com.dorratec.sign;

import android.view.View;

import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class UpdateStatusIconRunnable implements Runnable
{
	final SignInView owner;
	
	UpdateStatusIconRunnable(SignInView signView)
	{
		owner = signView;
	}
	
	public void run()
	{
		// The delete icon view is reused to show the status image.
		owner.emailEdit_checkIcon.setVisibility(View.GONE);
		owner.emailDeleteIcon.setVisibility(View.VISIBLE);
		if (owner.signUp == true)
		{
			// In sign-up mode, type 3 (result code 0) means the email can be used.
			if (owner.accountType == 3)
			{
				owner.emailDeleteIcon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.sign_right));
				owner.updateSignButtonState();
			}
			else
			{
				owner.emailDeleteIcon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.sign_wrong));
			}
		}
		else
		{
			// In sign-in mode, type 2 (a nonzero result code) means the account exists.
			if (owner.accountType == 2)
			{
				owner.emailDeleteIcon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.sign_right));
				owner.updateSignButtonState();
			}
			else
			{
				owner.emailDeleteIcon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.sign_wrong));
			}
		}
	}
}
