/*
 * Makes flash4 of its GoodsItemView visible when its repeating alpha animator starts; hiding it
 * again is left to the cell's stopAnimations, and the end override only calls the adapter.
 */
package com.dorratec.gift;

import android.view.View;

class FourthFlashListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final GoodsItemView owner;
    FourthFlashListener(GoodsItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        this.owner.flash4.setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);
    }
}
