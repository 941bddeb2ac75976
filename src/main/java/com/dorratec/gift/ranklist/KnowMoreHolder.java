/*
 * Wraps the plain text view that the adapter builds for view type 2 rows and keeps a reference to
 * that adapter.
 */
package com.dorratec.gift.ranklist;

import android.support.v7.widget.RecyclerView;

import com.lorlerex.ui.SpaTextView;

class KnowMoreHolder extends RecyclerView.ViewHolder {

    final RankListAdapter adapter;

    public KnowMoreHolder(RankListAdapter adapter, SpaTextView textView) {
        super(textView);
        this.adapter = adapter;
    }
}
