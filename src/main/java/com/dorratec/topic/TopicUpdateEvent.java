/*
 * Event carrying a changed ForumTopic; TopicUpdateHandler applies it.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;

public class TopicUpdateEvent {

    public ForumTopic topic = null;

    public TopicUpdateEvent(ForumTopic topic) {
        this.topic = topic;
    }

}
