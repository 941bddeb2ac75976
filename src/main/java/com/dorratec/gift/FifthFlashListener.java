/*
 * Shows flash5 of its GoodsItemView once the endless alpha animator starts, because the cell
 * builds and stops every sparkle as GONE; the end callback just defers to the adapter.
 */
package com.dorratec.gift;

import android.view.View;

class FifthFlashListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final GoodsItemView owner;
    FifthFlashListener(GoodsItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        // The start callback fires once per start, not once per repeat, so the sparkle stays
        // visible through every cycle.
        this.owner.flash5.setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);
    }
}
