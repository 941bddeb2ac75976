/*
 * Click handler for the promotion icon. It sends the promotion's gift through the view's
 * GiftActionListener with the constant 3 as the giftPrice argument, and does nothing when no
 * listener is set.
 */
package com.dorratec.gift;

import android.view.View;

import com.dorratec.db.generated.PromotionInfo;

class SpecRoseClickListener implements View.OnClickListener {
    final GiftGoodsView view;
    final PromotionInfo rose;

    SpecRoseClickListener(GiftGoodsView goodsView, PromotionInfo promotionInfo) {
        view = goodsView;
        rose = promotionInfo;
    }

    @Override
    public void onClick(View view) {
        if (this.view.listener != null) {
            this.view.listener.onGiftClick(this.rose.getGift(), 3);
        }
    }
}
