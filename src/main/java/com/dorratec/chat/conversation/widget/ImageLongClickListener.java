/*
 * Forwards a long press on the image to the owner's listener with its current state, and always
 * consumes the event by returning true.
 */
package com.dorratec.chat.conversation.widget;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener {
	final ChatImageView owner;
	ImageLongClickListener(ChatImageView owner) {
		this.owner = owner;
	}
	@Override
	public boolean onLongClick(View view) {
		if (owner.listener != null) {
			owner.listener.onImageLongClick(owner, owner.state);
		}
		return true;
	}
}
