/*
 * Turns each action on a topic row into an event on the default EventBus. Every event carries the
 * DiscussListItem this listener was built with and ignores the topic argument. Because
 * DiscussListAdapter creates a new instance on each bind, events always refer to the item that was
 * bound last.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;
import com.lorlerex.network.proto.ReplyStatus;

import org.greenrobot.eventbus.EventBus;

class TopicItemActionListener implements TopicItemListener2 {
    final DiscussListAdapter adapter;
    private DiscussListItem item = null;

    public TopicItemActionListener(DiscussListAdapter adapter, DiscussListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onTopicClick(ForumTopic topic) {
        EventBus.getDefault().post(new TopicNicknameClickEvent(item));
    }

    @Override
    public void onHeadClick(ForumTopic topic) {
        EventBus.getDefault().post(new TopicAvatarClickEvent(item));
    }

    @Override
    public void onContentClick(ForumTopic topic) {
        EventBus.getDefault().post(new TopicCommentClickEvent(item));
    }

    @Override
    public void onNumBarClick(ForumTopic topic) {
        EventBus.getDefault().post(new TopicRepliesClickEvent(item));
    }

    @Override
    public void onOptionClick(TopicItemView topicItemView, ForumTopic topic, ReplyStatus status) {
        // An option click also carries the row view and the reply status; the object posted is a
        // TopicSessionItemHolder.
        EventBus.getDefault().post(new TopicSessionItemHolder(item, topicItemView, status));
    }

    @Override
    public void onDeleteClick(ForumTopic topic) {
        EventBus.getDefault().post(new TopicDeleteEvent(item));
    }

    @Override
    public void onReportClick(ForumTopic topic) {
        EventBus.getDefault().post(new TopicReportEvent(item));
    }
}
