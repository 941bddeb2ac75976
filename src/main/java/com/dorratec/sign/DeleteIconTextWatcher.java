/*
 * Keeps the email field's trailing icon in step with the text. After every edit it resets the
 * view's account type to 0 and refreshes the sign button. Any earlier account check result,
 * whether 2, 3 or 4, stops applying to the new text.
 */
package com.dorratec.sign;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class DeleteIconTextWatcher implements TextWatcher
{
	final SignInView owner;
	
	DeleteIconTextWatcher(SignInView signView)
	{
		owner = signView;
	}
	
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}
	
	public void afterTextChanged(Editable s)
	{
		// TextUtils.isEmpty treats null and zero-length text alike.
		if (TextUtils.isEmpty(s) == true)
		{
			owner.emailDeleteIcon.setVisibility(View.GONE);
		}
		else
		{
			// With text present, the delete drawable replaces any right or wrong status image that
			// UpdateStatusIconRunnable had set, and the check icon is hidden.
			owner.emailDeleteIcon.setVisibility(View.VISIBLE);
			owner.emailEdit_checkIcon.setVisibility(View.GONE);
			owner.emailDeleteIcon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.sign_delete));
		}
		
		// This reset happens for empty and non-empty text alike.
		owner.accountType = 0;
		owner.updateSignButtonState();
	}
}
