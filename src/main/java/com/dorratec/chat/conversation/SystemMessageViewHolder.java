package com.dorratec.chat.conversation;

import android.support.v7.widget.eg;
import android.view.View;

/**
 * Wraps a system message row and keeps its creating adapter.
 */
class SystemMessageViewHolder extends eg {
	final ConversationAdapter owner;
	public SystemMessageViewHolder(ConversationAdapter conversationAdapter, View itemView) {
		super(itemView);
		this.owner = conversationAdapter; 
	}

}
