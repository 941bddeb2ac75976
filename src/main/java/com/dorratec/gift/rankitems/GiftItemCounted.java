/*
 * A thin OffsetHolder subclass that passes its position straight to the parent constructor.
 */
package com.dorratec.gift.rankitems;

import com.dorratec.main.data.holder.OffsetHolder;

public class GiftItemCounted extends OffsetHolder {

    public GiftItemCounted(int position) {
        super(position);
    }
}
