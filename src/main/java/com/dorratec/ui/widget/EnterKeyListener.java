/*
 * Consumes Enter key-down events by returning true, so the view handles them no further; every
 * other key event, including Enter key-up, passes through.
 */
package com.dorratec.ui.widget;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener
{
	final NumTipsEditText editText;

	EnterKeyListener(NumTipsEditText editText)
	{
		this.editText = editText;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		return (((KeyEvent.KEYCODE_ENTER == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)));
	}
}
