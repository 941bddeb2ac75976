/*
 * Recycler holder for a plain placeholder view that keeps only the adapter it was built with.
 */
package com.dorratec.moment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PlaceholderHolder extends RecyclerView.ViewHolder {

    final CommentListAdapter adapter;

    public PlaceholderHolder(CommentListAdapter adapter, View placeholder) {
        super(placeholder);
        this.adapter = adapter;
    }

}
