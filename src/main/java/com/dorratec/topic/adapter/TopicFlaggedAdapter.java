/*
 * A FlaggedValue that adds nothing, forwarding the header-view count and single flag unchanged.
 */
package com.dorratec.topic.adapter;

import com.dorratec.main.data.holder.FlaggedValue;

public class TopicFlaggedAdapter extends FlaggedValue {

    public TopicFlaggedAdapter(int headViewsCount, boolean single) {
        super(headViewsCount, single);
    }
}
