/*
 * Forwards a click on the card's share button to PromotionCardClickListener.onShareClick, and
 * ignores it when no listener is set.
 */
package com.dorratec.gift;

import android.view.View;

class PromotionShareClickListener implements View.OnClickListener{
    final PromotionCardView view;

    PromotionShareClickListener(PromotionCardView view){
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null){
            view.listener.onShareClick();
        }
    }
}
