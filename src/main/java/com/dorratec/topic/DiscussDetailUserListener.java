package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.profile.ProfileActivity;
import com.lorlerex.network.proto.ReplyStatus;

class DiscussDetailUserListener
		implements TopicItemListener2 {

	final TopicDiscussDetailActivity activity;

	DiscussDetailUserListener(TopicDiscussDetailActivity act) {
		activity = act;
	}

	@Override
	public void onTopicClick(ForumTopic item) {
		// Only a topic click does anything here: it opens a profile using the author uin as the user
		// id.
		ProfileActivity.start3(activity, Integer.valueOf(item.getAuthorUin()), null, null);
	}

	@Override
	public void onContentClick(ForumTopic item) {}

	@Override
	public void onHeadClick(ForumTopic item) {}

	@Override
	public void onNumBarClick(ForumTopic item) {}

	@Override
	public void onOptionClick(TopicItemView view, ForumTopic item, ReplyStatus reply) {

	}

	@Override
	public void onDeleteClick(ForumTopic item) {

	}

	@Override
	public void onReportClick(ForumTopic item) {

	}

}
