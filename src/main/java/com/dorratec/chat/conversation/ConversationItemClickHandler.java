/*
 * On an item click, stores the clicked item and its neighbors in the list view's fields, then
 * opens the list view's popup menu for the clicked view.
 */
package com.dorratec.chat.conversation;

import android.view.View;

import com.dorratec.chat.conversation.model.MessageItem;

class ConversationItemClickHandler implements ItemClickListener {
	final ChatConversationListView listView;

	ConversationItemClickHandler(ChatConversationListView listView) {
		this.listView = listView;
	}

	@Override
	public void onItemClick(int position, View v) {
		listView.selectedItem = (MessageItem)listView.adapter.getItem(position);
		// Neighbors are written only when they exist, so at either end of the list that field
		// keeps its value from an earlier click.
		if (position - 1 >= 0) {
			listView.anchorItem = (MessageItem)listView.adapter.getItem(position - 1);
		}
		if (position + 1 < listView.adapter.getItemCount()) {
			listView.secondaryItem = (MessageItem)listView.adapter.getItem(position + 1);
		}
		listView.showPopupMenu(v);
	}
}
