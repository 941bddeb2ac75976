/*
 * Clears the email field reached through the owning TryAnotherEmailClickListener.
 */
package com.dorratec.sign;

class ClearInputRunnable implements Runnable
{
	final TryAnotherEmailClickListener owner;
	
	ClearInputRunnable(TryAnotherEmailClickListener tryAnotherEmailClickListener)
	{
		owner = tryAnotherEmailClickListener;
	}
	
	public void run()
	{
		owner.view.emailEdit.setText("");
	}
}
