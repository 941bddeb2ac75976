/*
 * Forwards fail-icon clicks to the owning row's listener; the click is dropped when no listener is
 * set.
 */
package com.dorratec.chat.conversation.sendItem;

import android.view.View;

class FailIconClickListener implements View.OnClickListener {

	FailIconClickListener(BaseSendItemView view) {
		this.view = view;
	}
	final BaseSendItemView view;
	@Override
	public void onClick(View v) {
		if (view.listener != null) {
			view.listener.onFailIconClick(view);
		}
	}

}
