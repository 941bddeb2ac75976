package com.dorratec.chat.conversation;

import android.support.v7.widget.eg;
import android.view.View;

/**
 * Wraps a temporary top tips row and keeps its creating adapter.
 */
class TempTopTipsViewHolder extends eg {
	final ConversationAdapter owner;
	public TempTopTipsViewHolder(ConversationAdapter conversationAdapter, View itemView) {
		super(itemView);
		this.owner = conversationAdapter;
	}
}
