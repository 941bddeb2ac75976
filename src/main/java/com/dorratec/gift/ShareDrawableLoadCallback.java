/*
 * Second stage of the share drawable load. Holds the resolved gift icon while the background URL
 * is fetched, and on a true result decodes the background through ShareDrawableSubscriber. The
 * final GiftShareDrawable is built in onDrawablesLoaded.
 */
package com.dorratec.gift;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorlerex.boot.ResourceHelper;
import com.facebook.datasource.BaseBooleanSubscriber;
import com.facebook.datasource.DataSource;
import com.spa.dorratec.R;

/**
 * 异步获取分享图片drawable回调接口
 */
final class ShareDrawableLoadCallback extends BaseBooleanSubscriber {
    /**
     * Background image URL, as passed from createShareDrawable.
     */
    final String text;

    /**
     * Gift icon from the first stage, already scaled or replaced by the default.
     */
    final Bitmap bitmap;

    final String tipsText;

    final OnDrawableReadyListener listener;

    ShareDrawableLoadCallback(String text,
                          Bitmap bitmap,
                          String tipsText,
                          OnDrawableReadyListener listener){
        this.text = text;
        this.bitmap = bitmap;
        this.tipsText = tipsText;
        this.listener = listener;
    }

    @Override
    protected void onFailureImpl(DataSource<Boolean> f) {
    }

    @Override
    protected void onNewResultImpl(boolean bitmap) {
        if (bitmap){
            GiftShareDrawable.prefetchImage(text, new ShareDrawableSubscriber(this));
        }
    }

    /**
     * A null background is replaced by the default background bitmap; the drawable is built only
     * when a listener exists.
     */
    final void onDrawablesLoaded(Bitmap giftIcon,
                                 Bitmap bkgIcon,
                                 String tipsText){
        if (listener != null){
            listener.onDrawableReady(
                    new GiftShareDrawable(
                            bkgIcon != null ? bkgIcon : BitmapFactory.decodeResource(ResourceHelper.getResources2(), R.drawable.share_drawable_default_icon_bkg),
                            giftIcon,
                            tipsText));
        }
    }
}
