/*
 * Consumes Enter key-down events that reach the input field, which stops their default handling.
 * Every other key or action returns false and is handled normally.
 */
package com.dorratec.profile;

import android.view.KeyEvent;
import android.view.View;

class InputEnterKeyListener implements View.OnKeyListener {
	
	final ProfileEditInputView inputView;
	
	InputEnterKeyListener(final ProfileEditInputView i) {
		inputView = i;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return KeyEvent.KEYCODE_ENTER == keyCode
				&& (event.getAction() == KeyEvent.ACTION_DOWN);
	}

}
