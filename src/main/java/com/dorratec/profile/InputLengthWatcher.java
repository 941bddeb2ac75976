/*
 * Text watcher that refreshes the input view's remaining-length tip after each edit. The before
 * and during callbacks do nothing, so the tip always reflects the final text.
 */
package com.dorratec.profile;

import android.text.Editable;
import android.text.TextWatcher;

class InputLengthWatcher implements TextWatcher {
	
	final ProfileEditInputView inputView;
	
	InputLengthWatcher(final ProfileEditInputView i) {
		inputView = i;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		inputView.updateRemainTips();
	}

}
