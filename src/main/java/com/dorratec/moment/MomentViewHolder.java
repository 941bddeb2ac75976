/*
 * RecyclerView holder for a single moment row; it keeps the MomentItemView so MomentsAdapter can
 * rebind it to the row's first record.
 */
package com.dorratec.moment;

import android.support.v7.widget.RecyclerView;

class MomentViewHolder extends RecyclerView.ViewHolder {
    final MomentsAdapter adapter;
    MomentItemView momentView = null;

    public MomentViewHolder(MomentsAdapter adapter,MomentItemView momentView) {
        super(momentView);
        this.adapter = adapter;
        this.momentView = momentView;
    }
}
