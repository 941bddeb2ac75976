/*
 * Handles the confirm button of a MultiButtonDialog. It dismisses the dialog first, then posts
 * ConfirmActionRunnable, so the sign-up handling runs on a later turn of the main handler.
 */
package com.dorratec.sign;

import android.view.View;

import com.dorratec.ui.dialog.MultiButtonDialog;
import com.lorlerex.common.MainHandler;

class ConfirmClickListener implements View.OnClickListener
{
	final SignInView owner;
	
	final MultiButtonDialog dialog;
	
	ConfirmClickListener(SignInView signView, MultiButtonDialog multiButtonDialog)
	{
		owner = signView;
		dialog = multiButtonDialog;
	}
	
	public void onClick(View v)
	{
		dialog.dismiss();
		// Posting rather than calling directly lets the dismissal take effect before the sign-up
		// callback runs.
		MainHandler.post(new ConfirmActionRunnable(this));
	}
}
