package com.dorratec.chat.conversation;

import android.support.v7.widget.eg;
import android.view.View;

/**
 * Wraps a content row view and keeps its creating adapter.
 */
class ContentViewHolder extends eg {
	final ConversationAdapter owner;
	public ContentViewHolder(ConversationAdapter conversationAdapter, View itemView) {
		super(itemView);
		this.owner = conversationAdapter;
	}
}
