/*
 * A ValueHolder always built with super(0), adding nothing else.
 */
package com.dorratec.topic.adapter;

import com.dorratec.main.data.holder.ValueHolder;

public class TopicDefaultAdapter extends ValueHolder {

    protected TopicDefaultAdapter(){
        super(0);
    }
}
