/*
 * Dialog button handler that asks the image row's listener to delete the row; the which argument
 * is not checked, so every click routed here calls onDelete, and nothing happens when no image
 * listener is set.
 */
package com.dorratec.chat.conversation.sendItem;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	DeleteConfirmListener(ImageSendItemListener listener) {
		this.listener = listener;
	}
	final ImageSendItemListener listener;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener.view.imageListener != null) {
			listener.view.imageListener.onDelete(listener.view);
		}
	}

}
