/*
 * A CountHolder that only forwards its header-view count to the superclass.
 */
package com.dorratec.topic.adapter;

import com.dorratec.main.data.holder.CountHolder;

public class TopicSimpleAdapter extends CountHolder {

    public TopicSimpleAdapter(int headViewsCount) {
        super(headViewsCount);
    }
}
