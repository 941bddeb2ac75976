/*
 * Opens the profile of the voter whose head was tapped. It converts the reply's user id with
 * Integer.valueOf and passes null for the other two arguments.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.TopicReply;
import com.dorratec.profile.ProfileActivity;

class TopicVotedProfileListener
		implements OnVotedHeadClickListener {

	final TopicVotedListActivity owner;

	TopicVotedProfileListener(TopicVotedListActivity activity) {
		owner = activity;
	}

	@Override
	public void onHeadClick(TopicReply reply) {
		ProfileActivity.start3(owner, Integer.valueOf(reply.getUserId()), null, null);
	}

}
