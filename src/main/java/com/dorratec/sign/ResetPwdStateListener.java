/*
 * Bridges the EmailInputView result callback to ResetPwdActivity.clearContent, which checks the
 * email and sends the request.
 */
package com.dorratec.sign;

import com.dorratec.register.EmailInputView;
import com.dorratec.register.ResultCallback;

class ResetPwdStateListener implements ResultCallback
{
	final ResetPwdActivity activity;
	
	ResetPwdStateListener(ResetPwdActivity resetPwdActivity)
	{
		activity = resetPwdActivity;
	}
	
	/**
	 * The view argument is not used; the activity reads the email from its own field.
	 */
	public void onResult(EmailInputView resetEmail)
	{
		activity.clearContent();
	}
}
