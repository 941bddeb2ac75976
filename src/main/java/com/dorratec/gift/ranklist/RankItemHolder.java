/*
 * Wraps the RankItemRowView created for view type 0 rows and keeps a reference to its adapter.
 */
package com.dorratec.gift.ranklist;

import android.support.v7.widget.RecyclerView;

class RankItemHolder extends RecyclerView.ViewHolder {

    final RankListAdapter adapter;

    public RankItemHolder(RankListAdapter adapter, RankItemRowView itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
