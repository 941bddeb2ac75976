/*
 * A ValueHolder subclass whose protected constructor always passes 0 to the parent.
 */
package com.dorratec.gift.rankitems;

import com.dorratec.main.data.holder.ValueHolder;

public class GiftItemDefault extends ValueHolder {

    protected GiftItemDefault() {
        super(0);
    }
}
