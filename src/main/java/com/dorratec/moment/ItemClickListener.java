package com.dorratec.moment;

import android.support.v7.widget.RecyclerView;

import com.dorratec.ui.refreshableview.ItemBinder;

class ItemClickListener implements ItemBinder<MomentsItemData> {
    final MomentsView page;

    ItemClickListener(MomentsView page) {
        this.page = page;
    }

    /**
     * A row click does nothing here; moment clicks go through the listener set in bindMomentHolder.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position, MomentsItemData item) {
    }
}
