package com.dorratec.chat.conversation;

import android.support.v7.widget.eg;
import android.view.View;

/**
 * Wraps a pass or like row view and keeps its creating adapter.
 */
class PassLikeViewHolder extends eg {
	final ConversationAdapter owner;
	public PassLikeViewHolder(ConversationAdapter conversationAdapter, View itemView) {
		super(itemView);
		this.owner = conversationAdapter;
	}
}
