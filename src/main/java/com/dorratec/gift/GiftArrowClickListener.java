/*
 * Forwards a click on the close arrow to the gift view's listener onClose, and does nothing when
 * that listener is null.
 */
package com.dorratec.gift;

import android.view.View;

class  GiftArrowClickListener implements View.OnClickListener {
    final GiftGoodsView view;

    GiftArrowClickListener(GiftGoodsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        if (this.view.listener != null) {
            this.view.listener.onClose();
        }
    }
}
