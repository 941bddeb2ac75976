/*
 * Shows the server's reset message in a dialog with a note title and an OK button. It carries the
 * success flag so that ResetDialogDismissListener can decide whether to close the activity.
 */
package com.dorratec.sign;

import android.app.Dialog;

import com.dorratec.utils.DialogFactory;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class ResetResultRunnable implements Runnable
{
	final ResetPwdRequestCallback parent;
	
	final boolean success;
	
	final String message;
	
	/**
	 * Values are fixed at construction by ResetPwdRequestCallback; the success flag is read later
	 * on dismiss.
	 */
	ResetResultRunnable(ResetPwdRequestCallback resetPwdRequestCallback, String string, boolean success)
	{
		parent = resetPwdRequestCallback;
		message = string;
		this.success = success;
	}
	
	public void run()
	{
		Dialog dialog = DialogFactory.createTwoButtonTextDialog(parent.activity, ResourceHelper.getString(R.string.note), message, -1, R.string.ok, null, null);
		// The listener is set before show so no dismissal is missed.
		dialog.setOnDismissListener(new ResetDialogDismissListener(this));
		dialog.show();
	}
}
