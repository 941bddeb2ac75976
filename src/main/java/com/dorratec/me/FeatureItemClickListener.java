/*
 * A new listener is created on each bind for one item, and a click passes that item to the grid's
 * listener unless that listener is null.
 */
package com.dorratec.me;

import android.view.View;

class FeatureItemClickListener implements View.OnClickListener {

    final FeatureViewHolder holder;
    final FeatureItem item;

    FeatureItemClickListener(FeatureViewHolder holder, FeatureItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (holder.owner.listener != null) {
            holder.owner.listener.onItemClick(item);
        }
    }

}
