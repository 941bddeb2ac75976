package com.dorratec.gift;

import android.view.View;

/**
 * Makes flash6 visible from the animator callback. The other overrides only pass through to super.
 */
class SixthFlashListener extends com.b.a.c_2 {
    final GoodsItemView owner;
    SixthFlashListener(GoodsItemView owner) {
        this.owner = owner;
    }

    @Override
    public void b(com.b.a.a_2 animation) {
        this.owner.flash6.setVisibility(View.VISIBLE);
        super.b(animation);
    }

    @Override
    public void a(com.b.a.a_2 animation) {
        super.a(animation);
    }

    @Override
    public void c(com.b.a.a_2 animation) {
        super.c(animation);
    }
}
