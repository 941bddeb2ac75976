/*
 * Pushes a gift list into the activity's gift view. The update is skipped once the activity is
 * finishing or while that view is null.
 */
package com.dorratec.gift;

import java.util.List;

class UpdateGoodsRunnable implements Runnable {
    final BuyGiftActivity activity;
    final List list;

    UpdateGoodsRunnable(BuyGiftActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && activity.giftGoodsView != null){
            activity.giftGoodsView.setGifts(list);
        }
    }
}
