/*
 * Sorts ForumTopic objects by ascending sortOrder, placing topics with a null sortOrder first;
 * TopicRepository.sortTopics uses it for fetch type 3.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;

import java.util.Comparator;

class TopicActivityComparator implements Comparator {
    final TopicRepository owner;
    TopicActivityComparator(TopicRepository owner) {
        this.owner = owner;
    }
    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByActivity((ForumTopic)obj1, (ForumTopic)obj2);
    }

    public int compareByActivity(ForumTopic o1, ForumTopic o2) {
        int desc = 0;
        if(o1.getSortOrder() == null && o2.getSortOrder() == null) {
            desc = 0;
        } else if(o1.getSortOrder() == null) {
            desc = -1;
        } else if(o2.getSortOrder() == null) {
            desc = 1;
        } else {
            // Example: sortOrder 3 against 7 yields -4, so the topic with 3 comes before the one
            // with 7.
            desc = o1.getSortOrder().intValue() - o2.getSortOrder().intValue() ;
        }
        return desc;
    }
}
