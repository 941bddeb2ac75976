/*
 * Holds one RecyclerView item view together with a final reference to the owning
 * ConversationAdapter.
 */
package com.dorratec.chat.conversation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class GroupTipsViewHolder extends RecyclerView.ViewHolder {
	final ConversationAdapter owner;
	public GroupTipsViewHolder(ConversationAdapter conversationAdapter, View itemView) {
		super(itemView);
		this.owner = conversationAdapter;
	}
}
