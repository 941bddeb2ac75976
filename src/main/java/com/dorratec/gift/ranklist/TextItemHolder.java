/*
 * Wraps the GetCoinsView created for view type 1 rows and keeps a reference to its adapter.
 */
package com.dorratec.gift.ranklist;

import android.support.v7.widget.RecyclerView;

class TextItemHolder extends RecyclerView.ViewHolder {

    final RankListAdapter adapter;

    public TextItemHolder(RankListAdapter adapter, GetCoinsView boxView) {
        super(boxView);
        this.adapter = adapter;
    }
}
