/*
 * Reacts to taps on the option-detail screen. An option tap shows a verification prompt to
 * visitors, or, for a topic that is not active, sends the chosen option and refreshes the option
 * view. A content tap opens the voted list for type-2 topics; head, number-bar, delete and report
 * taps do nothing.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.profile.ProfileActivity;
import com.dorratec.profile.ProfileManager;
import com.dorratec.ui.dialog.VisitorModeDialog;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.ReplyStatus;
import com.spa.dorratec.R;

/** 
 * @Description: This class represents the callback on items press.
 */
class TopicOptionActionListener implements TopicItemListener2{
	
	final TopicOptionDetailActivity activity;
	
	TopicOptionActionListener(TopicOptionDetailActivity topicOptionDetailActivity) {
		this.activity = topicOptionDetailActivity;
	}

	@Override
	public void onHeadClick(ForumTopic topic) {
		
	}

	@Override
	public void onNumBarClick(ForumTopic topic) {
		
	}

	@Override
	public void onOptionClick(TopicItemView item, ForumTopic topic, ReplyStatus status) {
		// Visitors only see the prompt dialog; nothing is sent.
		if(ProfileManager.getInstance().needsVerification()){
			activity.dialog = new VisitorModeDialog(activity,
					ResourceHelper.getString(R.string.visitor_mode_dialog_comment_topic_msg));
			activity.dialog.show();
			return;
		}
		if(!topic.isActive()) {
			TopicRepository.getInstance().sendReplyWithMedia(topic, status);
			// The view is refreshed and its options released right after the send call, before any
			// server reply.
			activity.optionView.refreshTopic(topic,false);
			activity.optionView.releaseOptions();
		}
	}

	@Override
	public void onTopicClick(ForumTopic topic) {
		// The author uin must parse as a decimal int, or Integer.valueOf throws NumberFormatException.
		ProfileActivity.start3(activity, Integer.valueOf(topic.getAuthorUin()).intValue(), null, null);
	}

	@Override
	public void onDeleteClick(ForumTopic topic) {
	}

	@Override
	public void onContentClick(ForumTopic topic) {
		// A topic whose create time is 0 opens nothing.
		if(topic.getCreateTimeValue() == 0) {
			return;
		}
		// Only type 2 opens the voted list; every other type is ignored.
		if(topic.getType().intValue() == 2) {
			TopicVotedListActivity.open(activity, topic.getKey());
		}
	}

	@Override
	public void onReportClick(ForumTopic topic) {
		
	}

}
