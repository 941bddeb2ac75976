package com.dorratec.gift;

import android.os.Bundle;

import com.dorratec.main.PageParams;

/**
 * Adds two extras on top of the PageParams bundle. If a setter is never called, the defaults are
 * send-on-click true and BuyGiftActivity.DEFAULT_UIN.
 */
public final class BuyGiftIntentBuilder extends PageParams {
    private boolean sendOnClick = true;
    private String sendToUin = BuyGiftActivity.DEFAULT_UIN;

    public BuyGiftIntentBuilder setSendOnClick(boolean sendOnClick){
        this.sendOnClick = sendOnClick;
        return this;
    }

    public BuyGiftIntentBuilder setSendToUin(String uin){
        this.sendToUin = uin;
        return this;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putBoolean("bundle_send_gift_on_click", sendOnClick);
        bundle.putString("bundle_send_to_uin", sendToUin);
        return bundle;
    }
}
