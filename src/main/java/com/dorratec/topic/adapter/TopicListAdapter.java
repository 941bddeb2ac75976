/*
 * Specializes IndexedList to ForumTopic, forwarding the header-view count and source list
 * unchanged, with no behavior of its own.
 */
package com.dorratec.topic.adapter;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.main.data.holder.IndexedList;

import java.util.List;

public class TopicListAdapter extends IndexedList<ForumTopic> {
    public TopicListAdapter(int headViewsCount, List<ForumTopic> source) {
        super(headViewsCount, source);
    }
}
