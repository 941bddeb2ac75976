/*
 * Part of the GoodsItemView sparkle effect: visibility is switched in onAnimationStart, which
 * fires once per start rather than per repeat, so flash1 then fades through alpha alone.
 */
package com.dorratec.gift;

import android.view.View;

// shows the first flash image when its animator begins
class FirstFlashListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final GoodsItemView owner;
    FirstFlashListener(GoodsItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        this.owner.flash1.setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }
}
