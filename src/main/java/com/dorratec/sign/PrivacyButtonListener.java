/*
 * Handles a tap on the privacy policy span. It forwards the tap to the view's form listener.
 */
package com.dorratec.sign;

import android.view.View;

import com.lorlerex.common.OnSpanClickListener;

class PrivacyButtonListener implements OnSpanClickListener
{
	final SignInView owner;
	
	PrivacyButtonListener(SignInView signInView)
	{
		owner = signInView;
	}
	
	public void onSpanClick(View v)
	{
		// The tap is ignored while the view is loading or when no listener is set.
		if (owner.listener != null && !owner.isLoading())
		{
			owner.listener.onPrivacyPolicyClick(owner);
		}
	}
}
