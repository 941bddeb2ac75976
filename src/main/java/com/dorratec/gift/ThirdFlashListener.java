package com.dorratec.gift;

import android.view.View;

/**
 * Makes flash3 visible from the animator callback; stopAnimations hides it again.
 */
class ThirdFlashListener extends com.b.a.c_2 {
    final GoodsItemView owner;
    ThirdFlashListener(GoodsItemView owner) {
        this.owner = owner;
    }

    @Override
    public void b(com.b.a.a_2 animation) {
        this.owner.flash3.setVisibility(View.VISIBLE);
        super.b(animation);
    }

    @Override
    public void a(com.b.a.a_2 animation) {
        super.a(animation);
    }
}
