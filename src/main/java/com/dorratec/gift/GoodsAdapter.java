/*
 * RecyclerView adapter that makes one GoodsItemView per holder and, on each bind, sets the cell's
 * margins and size and binds the gift at that position. Count and data are read live from
 * panel.gifts, so the list follows that list on the next bind or notify.
 */
package com.dorratec.gift;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class GoodsAdapter  extends RecyclerView.Adapter {
    final GiftGoodsView panel;
    public GoodsAdapter(GiftGoodsView panel) {
        this.panel = panel;
    }

    @Override
    public int getItemCount() {
        return panel.gifts.size();
    }

    public void bindGoods(GoodsViewHolder viewHolder, int i) {
        GoodsItemView ggiv = viewHolder.itemView;
        // With an item margin of 8 px and three gifts, item 0 gets 16 left and 8 right, item 1 8
        // and 8, item 2 8 and 16; a single gift gets 16 on both sides.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // the first and last items get a doubled outer margin
        if (i == 0) {
            lp.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_x_margin) * 2;
        } else {
            lp.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_x_margin);
        }

        if (i == getItemCount() - 1) {
            lp.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_x_margin) * 2;
        } else {
            lp.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_x_margin);
        }
        ggiv.setLayoutParams(lp);
        ggiv.setSize(panel.getGiftGoodsItemWidth());
        ggiv.bindGoods(panel.gifts.get(i));
    }

    public GoodsViewHolder createHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored: every cell is the same kind, sized from the panel's current
        // item width.
        GoodsItemView giv = new GoodsItemView(panel, panel.getContext(), panel.getGiftGoodsItemWidth());
        GoodsViewHolder vh = new GoodsViewHolder(panel, giv);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns GoodsViewHolder.
        this.bindGoods((GoodsViewHolder)viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return this.createHolder(parent, i);
    }
}
