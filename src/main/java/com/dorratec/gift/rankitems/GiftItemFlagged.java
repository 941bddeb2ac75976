/*
 * A FlaggedValue subclass that passes its position and raw flag unchanged to the parent
 * constructor.
 */
package com.dorratec.gift.rankitems;

import com.dorratec.main.data.holder.FlaggedValue;

public class GiftItemFlagged extends FlaggedValue {

    public GiftItemFlagged(int position, boolean raw) {
        super(position, raw);
    }
}
