/*
 * Handles input and taps on the topic discussion detail screen. Typed text is sent as a reply
 * through TopicRepository and added to the detail view, and taps open the profile of the topic
 * author or of a replier.
 */
package com.dorratec.topic;

import android.text.TextUtils;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.db.generated.TopicReply;
import com.dorratec.profile.ProfileActivity;

class DiscussDetailCallback
		implements TopicItemCallback {

	final TopicDiscussDetailActivity activity;

	DiscussDetailCallback(TopicDiscussDetailActivity act) {
		activity = act;
	}

	@Override
	public void onTextClicked(String content) {
		// Empty or null text sends nothing.
		if (!TextUtils.isEmpty(content)) {
			TopicReply item = TopicRepository.getInstance()
					.sendReply(activity.topic, content);
			// A null result from sendReply leaves the view unchanged, so nothing is added or
			// scrolled.
			if (item != null) {
				activity.detailView.addReply(item);
				activity.detailView.scrollToItem(true, 0);
			}
		}
	}

	@Override
	public void onReplyClicked(ForumTopic topic) {
		// The topic author's uin opens that profile.
		ProfileActivity
				.start3(activity, Integer.valueOf(topic.getAuthorUin()), null, null);
	}

	@Override
	public void onItemClicked(TopicReply reply) {
		ProfileActivity.start3(activity, Integer.valueOf(reply.getUserId()), null, null);
	}

}
