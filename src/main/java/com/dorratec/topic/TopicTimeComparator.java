/*
 * Sorts ForumTopic objects by ascending optionCount, placing topics with a null optionCount first;
 * TopicRepository.sortTopics uses it for fetch type 2.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;

import java.util.Comparator;

class TopicTimeComparator implements Comparator {
    final TopicRepository owner;
    TopicTimeComparator(TopicRepository owner) {
        this.owner = owner;
    }
    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByTime((ForumTopic)obj1, (ForumTopic)obj2);
    }

    public int compareByTime(ForumTopic o1, ForumTopic o2) {
        int desc = 0;
        if(o1.getOptionCount() == null && o2.getOptionCount() == null) {
            desc = 0;
        } else if(o1.getOptionCount() == null) {
            // Example: a null optionCount against 4 returns -1, so the topic with null comes
            // first.
            desc = -1;
        } else if(o2.getOptionCount() == null) {
            desc = 1;
        } else {
            desc = o1.getOptionCount().intValue() - o2.getOptionCount().intValue() ;
        }
        return desc;
    }
}
