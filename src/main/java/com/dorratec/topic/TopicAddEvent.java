/*
 * Event carrying a newly added ForumTopic; TopicAddHandler reads its topic.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;

public class TopicAddEvent {

    public ForumTopic topic = null;

    public TopicAddEvent(ForumTopic topic) {
        this.topic = topic;
    }

}
