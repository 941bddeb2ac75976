/*
 * Click listener bound to one voter head. It forwards its reply to the list's head-click listener,
 * reading that listener at click time, and does nothing while none is set.
 */
package com.dorratec.topic;

import android.view.View;

import com.dorratec.db.generated.TopicReply;

class VotedHeadClickListener
		implements View.OnClickListener {

	final TopicVotedListView owner;

	private TopicReply option = null;

	public VotedHeadClickListener(TopicVotedListView view, TopicReply reply) {
		owner = view;
		option = null;
		option = reply;
	}

	@Override
	public void onClick(View v) {
		if (owner.headClickListener != null) {
			owner.headClickListener.onHeadClick(option);
		}
	}
}
