/*
 * Receives lifecycle state changes for the sign-in screen and posts each one as a
 * SignInEventRunnable to MainHandler, so the UI work runs on the main handler's thread.
 */
package com.dorratec.sign;

import com.dorratec.main.LifeState;
import com.dorratec.main.StateListener;
import com.lorlerex.common.MainHandler;

class SignInEventCallback implements StateListener
{
	final SignInActivity activity;
	
	SignInEventCallback(SignInActivity signInActivity)
	{
		activity = signInActivity;
	}
	
	public void onStateChanged(LifeState state)
	{
		// Each state change gets its own runnable, handled in the order posted.
		MainHandler.post(new SignInEventRunnable(this, state));
	}
}
