/*
 * An OffsetHolder that only forwards its header-view count to the superclass.
 */
package com.dorratec.topic.adapter;

import com.dorratec.main.data.holder.OffsetHolder;

public class TopicSingleTypeAdapter extends OffsetHolder {

    public TopicSingleTypeAdapter(int headViewsCount) {
        super(headViewsCount);
    }
}
