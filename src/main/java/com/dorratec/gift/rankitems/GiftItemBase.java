/*
 * Holds a list of GiftRankListItem entries in an IndexedList; the only constructor is protected
 * and passes 0 and null to the parent.
 */
package com.dorratec.gift.rankitems;

import com.dorratec.db.generated.GiftRankListItem;
import com.dorratec.main.data.holder.IndexedList;

public class GiftItemBase extends IndexedList<GiftRankListItem> {

    protected GiftItemBase() {
        super(0, null);
    }
}
