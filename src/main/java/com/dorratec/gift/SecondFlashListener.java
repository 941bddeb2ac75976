package com.dorratec.gift;

import android.view.View;

/**
 * Makes flash2 visible from the animator callback; stopAnimations hides it again.
 */
class SecondFlashListener extends com.b.a.c_2 {
    final GoodsItemView owner;
    SecondFlashListener(GoodsItemView owner) {
        this.owner = owner;
    }

    @Override
    public void b(com.b.a.a_2 animation) {
        this.owner.flash2.setVisibility(View.VISIBLE);
        super.b(animation);
    }

    @Override
    public void a(com.b.a.a_2 animation) {
        super.a(animation);
    }
}
