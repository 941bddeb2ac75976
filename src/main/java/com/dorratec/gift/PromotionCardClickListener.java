/*
 * Callbacks for the share and send buttons on PromotionCardView.
 */
package com.dorratec.gift;

public interface PromotionCardClickListener {
    void onShareClick();

    void onSendClick();
}
