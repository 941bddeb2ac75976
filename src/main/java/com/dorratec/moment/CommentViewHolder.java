/*
 * Plain view holder for the banner comment list that also keeps a reference to the adapter that
 * created it.
 */
package com.dorratec.moment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class CommentViewHolder extends RecyclerView.ViewHolder
{

    final CommentsAdapter adapter;

    public CommentViewHolder(final CommentsAdapter commentsadapter, View view)
    {
        super(view);
        adapter = commentsadapter;
    }
}
