package com.dorratec.chat.conversation;

import android.support.v7.widget.eg;
import android.view.View;

/**
 * Wraps a temporary group row and keeps its creating adapter.
 */
class TempGroupViewHolder extends eg {
	final ConversationAdapter owner;
	public TempGroupViewHolder(ConversationAdapter conversationAdapter, View itemView) {
		super(itemView);
		this.owner = conversationAdapter;
	}
}
