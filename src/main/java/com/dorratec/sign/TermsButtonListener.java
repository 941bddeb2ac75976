package com.dorratec.sign;

import android.view.View;

import com.lorlerex.common.OnSpanClickListener;

class TermsButtonListener implements OnSpanClickListener
{
	final SignInView owner;
	
	TermsButtonListener(SignInView signView)
	{
		owner = signView;
	}
	
	public void onSpanClick(View v)
	{
		// Ignored when there is no form listener or while the view is loading.
		if (owner.listener != null && !owner.isLoading())
		{
			owner.listener.onTermsOfServiceClick(owner);
		}
	}
}
