/*
 * Callback for a tap on one voter's head in the voted list.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.TopicReply;

public interface OnVotedHeadClickListener {
	public void onHeadClick(TopicReply item);
}
