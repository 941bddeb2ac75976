/*
 * Shows the gift-card cover over the rank list activity, using the normal title and message
 * strings, a null third argument and the primary item name from the GiftDataManager singleton.
 */
package com.dorratec.gift;

import com.dorratec.cover.CoverActivity;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class GiftCardRunnable implements Runnable {
    final GiftRankListActivity activity;

	GiftCardRunnable(GiftRankListActivity giftRankListActivity) {
        this.activity = giftRankListActivity;
    }

    @Override
    public void run() {
        CoverActivity.showGiftCardCover(this.activity, ResourceHelper.getString(R.string.gift_card_normal_title), null, ResourceHelper.getString(R.string.gift_card_normal_msg),
                GiftDataManager.getInstance().getPrimaryItemName());
    }
}
