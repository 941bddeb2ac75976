package com.dorratec.gift;

import android.view.View;

// shows the first flash image when its animator begins
class FirstFlashListener extends com.b.a.c_2 {
    final GoodsItemView owner;
    FirstFlashListener(GoodsItemView owner) {
        this.owner = owner;
    }

    @Override
    public void b(com.b.a.a_2 animation) {
        // stopAnimations sets it back to GONE when the tile stops flashing.
        this.owner.flash1.setVisibility(View.VISIBLE);
        super.b(animation);
    }
}
