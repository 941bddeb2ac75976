/*
 * Receives the topic picked in showTopicMenu: delete for one's own topic, report for others'.
 */
package com.dorratec.utils;

import com.dorratec.db.generated.ForumTopic;

public interface MenuCallback {
    void onReport(ForumTopic forumTopic);

    void onDelete(ForumTopic forumTopic);
}
