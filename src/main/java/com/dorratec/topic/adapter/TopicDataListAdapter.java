/*
 * Specializes PositionedEntries to ForumTopic, forwarding the header-view count and source list
 * unchanged; it adds no behavior.
 */
package com.dorratec.topic.adapter;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.main.data.holder.PositionedEntries;

import java.util.List;

public class TopicDataListAdapter extends PositionedEntries<ForumTopic> {
    public TopicDataListAdapter(int headViewsCount, List<ForumTopic> source) {
        super(headViewsCount, source);
    }
}
