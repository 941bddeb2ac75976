/*
 * Runs when the reset result dialog closes. It re-validates the email input and finishes
 * ResetPwdActivity only if the reset succeeded.
 */
package com.dorratec.sign;

import android.content.DialogInterface;

class ResetDialogDismissListener implements DialogInterface.OnDismissListener
{
	final ResetResultRunnable resultRunnable;
	
	ResetDialogDismissListener(ResetResultRunnable resetResultRunnable)
	{
		resultRunnable = resetResultRunnable;
	}
	
	public void onDismiss(DialogInterface dialog)
	{
		// Validation happens on every dismissal, whether the reset succeeded or failed.
		resultRunnable.parent.activity.registerView.validateEmail();
		if (resultRunnable.success)
		{
			resultRunnable.parent.activity.finish();
		}
	}
}
