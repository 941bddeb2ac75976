/*
 * Event carrying a deleted ForumTopic; TopicRepository.deleteTopic posts it.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;

public class TopicRemoveEvent {

    public ForumTopic topic = null;

    public TopicRemoveEvent(ForumTopic topic) {
        this.topic = topic;
    }

}
