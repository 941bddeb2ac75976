/*
 * Callback that receives the finished GiftShareDrawable from the share image loaders.
 */
package com.dorratec.gift;

import android.graphics.drawable.Drawable;

/**
 * 加载礼物分享图标的回调
 */
public interface OnDrawableReadyListener {
    void onDrawableReady(Drawable drawable);
}
