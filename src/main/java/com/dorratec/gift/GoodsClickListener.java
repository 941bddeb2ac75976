/*
 * Forwards a tap on a goods cell to the panel's GiftActionListener, but only when a listener is
 * set and the panel has a description for those goods; otherwise the tap is dropped.
 */
package com.dorratec.gift;

import android.view.View;

import com.dorratec.db.generated.GiftGoods;

class GoodsClickListener implements View.OnClickListener {
    final GoodsItemView itemView;
    final GiftGoods goods;

    GoodsClickListener(GoodsItemView itemView, GiftGoods goods) {
        this.itemView = itemView;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        if ((itemView.panel.listener != null) && itemView.panel.hasDescription(goods)) {
            // mode 1 for free goods, 2 otherwise
            itemView.panel.listener.onGiftClick(goods, goods.isFree() ? 1 : 2);
        }
    }
}
