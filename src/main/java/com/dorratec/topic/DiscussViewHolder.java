/*
 * Wraps any row view of the topic detail list, whether header, reply or empty placeholder.
 */
package com.dorratec.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class DiscussViewHolder extends RecyclerView.ViewHolder {
    final TopicDetailAdapter adapter;
    public DiscussViewHolder(TopicDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }


}
