/*
 * Sorts TopicReply objects in descending seq order; TopicRepository.sortReplies applies it to a
 * list in place.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.TopicReply;

import java.util.Comparator;

class ReplyOrderComparator implements Comparator {
    final TopicRepository owner;
    ReplyOrderComparator(TopicRepository owner) {
        this.owner = owner;
    }
    @Override
    public int compare(Object obj1, Object obj2) {
        return compareReplies((TopicReply)obj1, (TopicReply)obj2);
    }

    public int compareReplies(TopicReply o1, TopicReply o2) {
        // Example: seq 9 against seq 4 gives 4 - 9 = -5, so the reply with seq 9 sorts first.
        return o2.getSeq().intValue() - o1.getSeq().intValue();
    }
}
