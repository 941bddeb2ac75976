/*
 * First stage of the share drawable load. Receives the boolean result for the gift icon fetch and,
 * when it is true, decodes the icon through GiftShareBitmapSubscriber; a false result falls back
 * to the default gift icon. Either way, onBitmapLoaded hands the icon to
 * GiftShareDrawable.createShareDrawable, which starts the background stage.
 */
package com.dorratec.gift;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorlerex.boot.ResourceHelper;
import com.facebook.datasource.BaseBooleanSubscriber;
import com.facebook.datasource.DataSource;
import com.spa.dorratec.R;

/**
 * 分享礼物下载servicesprovider回调接口
 */
final class GiftShareLoadCallback extends BaseBooleanSubscriber {
    /**
     * Gift icon URL, as passed from loadGiftDrawable.
     */
    final String text;

    /**
     * Background image URL, used in the second stage.
     */
    final String shareText;

    final String tipsText;

    final OnDrawableReadyListener listener;

    GiftShareLoadCallback(String text,
                          String shareText,
                          String tipsText,
                          OnDrawableReadyListener listener){
        this.text = text;
        this.shareText = shareText;
        this.tipsText = tipsText;
        this.listener = listener;
    }

    @Override
    protected void onFailureImpl(DataSource<Boolean> f) {
    }

    @Override
    protected void onNewResultImpl(boolean bitmap) {
        if (bitmap){
            GiftShareDrawable.prefetchImage(text, new GiftShareBitmapSubscriber(this));
        }
        else{
            this.onBitmapLoaded(null);
        }
    }

    /**
     * Called by GiftShareBitmapSubscriber or after a false result; a null bitmap is replaced by
     * the default gift icon before moving on.
     */
    void onBitmapLoaded(Bitmap bitmap) {
        GiftShareDrawable.createShareDrawable(
                bitmap != null ? bitmap :
                        BitmapFactory.decodeResource(
                                ResourceHelper.getResources2(),
                                R.drawable.gift_card_default_gift_icon),
                shareText,
                tipsText,
                listener);
    }
}
