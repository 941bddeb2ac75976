/*
 * A thin CountHolder subclass that passes its position straight to the parent.
 */
package com.dorratec.gift.rankitems;

import com.dorratec.main.data.holder.CountHolder;

public class GiftItemById extends CountHolder {

    public GiftItemById(int position) {
        super(position);
    }
}
