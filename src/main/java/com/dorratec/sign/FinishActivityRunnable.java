/*
 * Finishes the sign-in activity held by the listener; posted with a delay.
 */
package com.dorratec.sign;

class FinishActivityRunnable implements Runnable
{
	final SignInFormListener listener;
	
	FinishActivityRunnable(SignInFormListener signInFormListener)
	{
		listener = signInFormListener;
	}
	
	public void run()
	{
		listener.activity.finish();
	}
}
