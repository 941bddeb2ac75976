/*
 * Holds one topic row view for the discussion list, together with the adapter that created it.
 */
package com.dorratec.topic;

import android.support.v7.widget.RecyclerView;

class DiscussItemHolder extends RecyclerView.ViewHolder {
    final DiscussListAdapter adapter;
    public DiscussItemHolder(DiscussListAdapter adapter, TopicItemView itemView) {
        super(itemView);
        this.adapter = adapter;
    }


}
