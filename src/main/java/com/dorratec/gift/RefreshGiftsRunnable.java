/*
 * Re-reads promotion info into the gift view's promotion block, then calls the activity's
 * createEnterListener.
 */
package com.dorratec.gift;

class RefreshGiftsRunnable implements Runnable {
    final BuyGiftActivity activity;

    RefreshGiftsRunnable(BuyGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.giftGoodsView.refreshSpecRose();
        activity.createEnterListener();
    }
}
