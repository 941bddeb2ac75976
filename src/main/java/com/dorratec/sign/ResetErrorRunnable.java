/*
 * Shows an OK dialog when the reset password request fails. Its dismiss listener re-validates the
 * email input, so the user can retry.
 */
package com.dorratec.sign;

import android.app.Dialog;

import com.dorratec.utils.DialogFactory;
import com.spa.dorratec.R;

class ResetErrorRunnable implements Runnable
{
	final ResetPwdRequestCallback parent;
	
	ResetErrorRunnable(ResetPwdRequestCallback resetPwdRequestCallback)
	{
		parent = resetPwdRequestCallback;
	}
	
	public void run()
	{
		// A null last argument means the dialog gets no extra click handling from the caller.
		Dialog dialog = DialogFactory.createOkDialog(parent.activity, R.string.splash_boot_login_dialog_title, R.string.splash_sign_in_reset_pwd_error_dialog_msg, null);
		dialog.setOnDismissListener(new ResetErrorDismissListener(this));
		dialog.show();
	}
}
