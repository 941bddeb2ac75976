/*
 * Forwards a confirmed dialog action to the sign form listener as a sign-up click.
 */
package com.dorratec.sign;

class ConfirmActionRunnable implements Runnable
{
	final ConfirmClickListener parent;
	
	ConfirmActionRunnable(ConfirmClickListener confirmClickListener)
	{
		parent = confirmClickListener;
	}
	
	public void run()
	{
		// If no listener is set on the view, the action is dropped.
		if (parent.owner.listener != null)
		{
			parent.owner.listener.onSignUpClick(parent.owner);
		}
	}
}
