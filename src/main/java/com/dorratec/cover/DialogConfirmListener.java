/*
 * Positive-button handler for dialog type 1 that logs the user out through LifeCycleManager,
 * whatever dialog or button fired it.
 */
package com.dorratec.cover;

import android.content.DialogInterface;

import com.dorratec.main.LifeCycleManager;

class DialogConfirmListener implements DialogInterface.OnClickListener
{
	final DialogCoverView owner;
	
	DialogConfirmListener(DialogCoverView owner)
	{
		this.owner = owner;
	}

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        LifeCycleManager.getInstance().logout();
    }
}
