/*
 * Makes flash6 of its GoodsItemView visible when its endless alpha animator starts; the end and
 * cancel overrides only defer to the adapter, so hiding the image again is left to the cell's
 * stopAnimations.
 */
package com.dorratec.gift;

import android.view.View;

class SixthFlashListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final GoodsItemView owner;
    SixthFlashListener(GoodsItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        this.owner.flash6.setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationCancel(animation);
    }
}
