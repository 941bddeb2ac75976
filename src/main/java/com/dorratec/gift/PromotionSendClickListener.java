/*
 * Forwards a click on the card's send button to PromotionCardClickListener.onSendClick, and
 * ignores it when no listener is set.
 */
package com.dorratec.gift;

import android.view.View;

class PromotionSendClickListener implements View.OnClickListener{
    final PromotionCardView view;

    PromotionSendClickListener(PromotionCardView view){
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null){
            view.listener.onSendClick();
        }
    }
}
