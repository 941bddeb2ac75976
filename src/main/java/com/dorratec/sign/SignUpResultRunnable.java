/*
 * Turns an account check reply into the view's account type, shows a dialog when the result
 * conflicts with the screen's mode, then calls postToMainThread and logs the type.
 */
package com.dorratec.sign;

import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.SignUpReply;

class SignUpResultRunnable implements Runnable
{
	final SignUpRequestCallback parent;
	
	final SignUpReply result;
	
	SignUpResultRunnable(SignUpRequestCallback signUpRequestCallback, SignUpReply result)
	{
		this.parent = signUpRequestCallback;
		this.result = result;
	}
	
	public void run()
	{
		// Result code 0 gives type 3; any other code gives 2.
		if (result.getResultCode() == 0)
		{
			parent.owner.accountType = 3;
		}
		else
		{
			parent.owner.accountType = 2;
		}
		
		if (parent.owner.signUp == true)
		{
			// Sign-up with type 2, for example from result code 5, shows that the email is already
			// in use.
			if (parent.owner.accountType == 2)
			{
				parent.owner.showEmailAlreadyInUseDialog();
			}
		}
		
		if (parent.owner.signUp == false)
		{
			// Sign-in with type 3, from result code 0, shows that the email is not registered.
			if (parent.owner.accountType == 3)
			{
				parent.owner.showEmailNotRegisteredDialog();
			}
		}
		
		parent.owner.postToMainThread();
		Logger2.log("type  : " + parent.owner.accountType);
	}
}
