/*
 * Holds one GoodsItemView; its own itemView field shadows the base View field with the exact type,
 * so no cast is needed.
 */
package com.dorratec.gift;

import android.support.v7.widget.RecyclerView;

class GoodsViewHolder extends RecyclerView.ViewHolder {
    final GiftGoodsView panel;
    public GoodsItemView itemView = null;

    public GoodsViewHolder(GiftGoodsView panel, GoodsItemView itemView) {
        super(itemView);
        this.panel = panel;
        this.itemView = itemView;
    }
}
