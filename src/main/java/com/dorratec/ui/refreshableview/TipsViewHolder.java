/*
 * Holder for DataAdapter's empty-state row, exposing the EmptyTipsView that receives the data
 * source's tips and icon, plus the adapter that created it.
 */
package com.dorratec.ui.refreshableview;

import android.support.v7.widget.RecyclerView;

import com.dorratec.ui.EmptyTipsView;

class TipsViewHolder extends RecyclerView.ViewHolder {

    public EmptyTipsView tipsView = null;

    final DataAdapter adapter;

    public TipsViewHolder(DataAdapter adapter, EmptyTipsView view) {
        super(view);

        this.adapter = adapter;
        this.tipsView = view;
    }
}
