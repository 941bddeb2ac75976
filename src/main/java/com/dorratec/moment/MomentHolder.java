/*
 * Recycler holder that keeps its wrapped view typed as CommentItemView, plus the adapter it was
 * built with.
 */
package com.dorratec.moment;

import android.support.v7.widget.RecyclerView;

public class MomentHolder extends RecyclerView.ViewHolder {

    final CommentListAdapter adapter;
    CommentItemView moment;

    public MomentHolder(CommentListAdapter adapter, CommentItemView itemView) {
        super(itemView);
        this.adapter = adapter;
        moment = itemView;
    }
}
