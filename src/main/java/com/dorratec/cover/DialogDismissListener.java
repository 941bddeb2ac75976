/*
 * Ends a DialogCoverView when its dialog closes: drops the dialog reference so back is no longer
 * consumed, then reports result 3 with no extras.
 */
package com.dorratec.cover;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener
{
	final DialogCoverView owner;
	
	DialogDismissListener(DialogCoverView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		owner.dialog = null;
		if (owner.resultListener != null)
		{
			owner.resultListener.onCoverResult(3, null);
		}
	}
}
