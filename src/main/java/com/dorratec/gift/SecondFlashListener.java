/*
 * Shows flash2 of its GoodsItemView when its endless alpha animator starts; the cell keeps the
 * image GONE until then, and the end override adds nothing beyond the adapter.
 */
package com.dorratec.gift;

import android.view.View;

class SecondFlashListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final GoodsItemView owner;
    SecondFlashListener(GoodsItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        this.owner.flash2.setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);
    }
}
