/*
 * Refreshes the sign button state after every change to the watched text.
 */
package com.dorratec.sign;

import android.text.Editable;
import android.text.TextWatcher;

class ValidationTextWatcher implements TextWatcher
{
	final SignInView owner;
	
	ValidationTextWatcher(SignInView signView)
	{
		owner = signView;
	}
	
	/**
	 * Only the after-change callback acts; this one and beforeTextChanged are empty.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}
	
	public void afterTextChanged(Editable s)
	{
		owner.updateSignButtonState();
	}
}
