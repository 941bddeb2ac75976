/*
 * Sorts ForumTopic objects by userId from highest to lowest, placing topics with a null userId
 * last; TopicRepository.sortTopics uses it for fetch type 1.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;

import java.util.Comparator;

class TopicRankComparator implements Comparator {
    final TopicRepository owner;
    TopicRankComparator(TopicRepository owner) {
        this.owner = owner;
    }
    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByRank((ForumTopic)obj1, (ForumTopic)obj2);
    }

    /**
     * 倒序排列
     * */
    public int compareByRank(ForumTopic o1, ForumTopic o2) {
        int desc = 0;
        if(o1.getUserId() == null && o2.getUserId() == null) {
            desc = 0;
        } else if(o1.getUserId() == null) {
            desc = 1;
        } else if(o2.getUserId() == null) {
            desc = -1;
        } else {
            // Example: userIds 5 and 9 give 9 - 5 = 4, so the topic with 9 comes first.
            desc = o2.getUserId().intValue() -  o1.getUserId().intValue();
        }
        return desc;
    }
}
