/*
 * Callbacks for user actions on an outgoing message row; the value onContentLongClick returns
 * becomes the long-click's handled result.
 */
package com.dorratec.chat.conversation.sendItem;

public interface BaseSendItemViewListener {
	public boolean onContentLongClick(BaseSendItemView item);
	public void onFailIconClick(BaseSendItemView item);
}
