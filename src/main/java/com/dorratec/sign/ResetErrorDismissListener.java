/*
 * Re-validates the email input of ResetPwdActivity when the reset error dialog closes.
 */
package com.dorratec.sign;

import android.content.DialogInterface;

class ResetErrorDismissListener implements DialogInterface.OnDismissListener
{
	final ResetErrorRunnable runnable;
	
	ResetErrorDismissListener(ResetErrorRunnable resetErrorRunnable)
	{
		runnable = resetErrorRunnable;
	}
	
	public void onDismiss(DialogInterface dialog)
	{
		runnable.parent.activity.registerView.validateEmail();
	}
}
