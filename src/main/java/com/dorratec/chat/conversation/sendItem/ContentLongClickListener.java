/*
 * Forwards long-clicks on the content layout to the owning row's listener and returns its answer
 * as the handled flag, or false when no listener is set.
 */
package com.dorratec.chat.conversation.sendItem;

import android.view.View;

class ContentLongClickListener implements View.OnLongClickListener {

	ContentLongClickListener(BaseSendItemView view) {
		this.view = view;
	}
	final BaseSendItemView view;
	@Override
	public boolean onLongClick(View arg0) {
		if (view.listener != null) {
			return view.listener.onContentLongClick(view);
		}
		return false;
	}

}
