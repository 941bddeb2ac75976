/*
 * Callbacks a host sets on TopicItemView to hear taps on its parts: topic and count spans, option
 * rows, score bar, avatar, and the menu's delete and report choices.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;
import com.lorlerex.network.proto.ReplyStatus;

public interface TopicItemListener2 {
	public void onTopicClick(final ForumTopic topic);
	public void onOptionClick(TopicItemView view, final ForumTopic topic, final ReplyStatus option);
	public void onContentClick(final ForumTopic topic);
	public void onNumBarClick(final ForumTopic topic);
	public void onDeleteClick(final ForumTopic topic);
	public void onReportClick(final ForumTopic topic);
	public void onHeadClick(final ForumTopic topic);
}
