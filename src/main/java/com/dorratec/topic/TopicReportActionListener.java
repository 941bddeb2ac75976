package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.profile.ReportActivity;
import com.dorratec.utils.DialogFactory;
import com.dorratec.utils.MenuCallback;
import com.spa.dorratec.R;

/** 
 * @Description: This class represents the callback on item action.
 */
class TopicReportActionListener implements MenuCallback{
	
	final TopicOptionDetailActivity activity;
	
	TopicReportActionListener(TopicOptionDetailActivity topicOptionDetailActivity) {
		activity = topicOptionDetailActivity;
	}

	@Override
	public void onReport(ForumTopic topic) {
		// As in onTopicClick, the author uin must parse as an int or this throws.
		ReportActivity.start(activity, Integer.valueOf(topic.getAuthorUin()).intValue(), topic.getKey(), 7);
	}

	@Override
	public void onDelete(ForumTopic topic) {
		// Only TopicDeleteConfirmListener is attached, and the other listener slot is null. The
		// dialog is kept in activity.dialog.
		activity.dialog = DialogFactory.createTwoButtonDialog(activity, R.string.topic_delete_topic_vote_title, R.string.topic_delete_vote_dialog_msg, R.string.cancel, R.string.delete, null, new TopicDeleteConfirmListener(this, topic));
		activity.dialog.show();
	}
}
