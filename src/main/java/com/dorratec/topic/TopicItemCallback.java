package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.db.generated.TopicReply;

/**
 * Callback for clicks on replies, topics and text in the topic discussion
 */
public interface TopicItemCallback {
    void onItemClicked(TopicReply reply);
    /**
     * Takes a ForumTopic, unlike onItemClicked, which takes a TopicReply.
     */
    void onReplyClicked(ForumTopic reply);
    void onTextClicked(String url);
}
