package com.dorratec.chat.conversation;

import android.support.v7.widget.eg;
import android.view.View;

/**
 * Wraps an image message row and keeps its creating adapter.
 */
class ImageMessageViewHolder extends eg {
	final ConversationAdapter owner;
	public ImageMessageViewHolder(ConversationAdapter conversationAdapter, View itemView) {
		super(itemView);
		this.owner = conversationAdapter;
	}
}
