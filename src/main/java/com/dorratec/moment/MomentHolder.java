package com.dorratec.moment;

import android.support.v7.widget.eg;

/**
 * Keeps the adapter, and the item view typed as CommentItemView so binding needs no cast.
 */
public class MomentHolder extends eg {

    final CommentListAdapter adapter;
    CommentItemView moment;

    public MomentHolder(CommentListAdapter adapter, CommentItemView itemView) {
        super(itemView);
        this.adapter = adapter;
        moment = itemView;
    }
}
