/*
 * Callbacks that message items and views use to ask the conversation host to remove, replace or
 * select items, set the selection's neighbors, update image views, react to image taps, show
 * toasts, refresh and scroll to the bottom.
 */
package com.dorratec.chat.conversation;

import com.dorratec.chat.conversation.model.ImageMessageItem;
import com.dorratec.chat.conversation.model.MessageItem;
import com.dorratec.chat.conversation.b.a.ImageItemView;

public interface ConversationActionListener {
	public void removeItem(MessageItem item);
	public void removeItemById(String id);
	public void replaceItem(MessageItem oldItem, MessageItem newItem, MessageItem secondaryItem);
	public void showToast(String text);
	public void clearItems();
	public void selectItem(MessageItem item);
	public void refresh();
	public void updateItemView(ImageItemView view, ImageMessageItem item);
	public void onImageItemTap(ImageMessageItem item);
	public void setNeighborItems(MessageItem prevSelectedItem, MessageItem selectedItem, MessageItem nextSelectedItem);
	public void clearSelection();
	public void scrollToBottom();
}
