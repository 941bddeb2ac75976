package com.dorratec.gift;

import android.view.View;

/**
 * Makes flash4 visible from the animator callback; stopAnimations hides it again.
 */
class FourthFlashListener extends com.b.a.c_2 {
    final GoodsItemView owner;
    FourthFlashListener(GoodsItemView owner) {
        this.owner = owner;
    }

    @Override
    public void b(com.b.a.a_2 animation) {
        this.owner.flash4.setVisibility(View.VISIBLE);
        super.b(animation);
    }

    @Override
    public void a(com.b.a.a_2 animation) {
        super.a(animation);
    }
}
