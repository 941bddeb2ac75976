/*
 * A positioned collection of GiftRankListItem entries; the constructor hands both the position and
 * the item list unchanged to PositionedEntries and adds nothing else.
 */
package com.dorratec.gift.rankitems;

import com.dorratec.db.generated.GiftRankListItem;
import com.dorratec.main.data.holder.PositionedEntries;

import java.util.List;

public class GiftItemList extends PositionedEntries<GiftRankListItem> {

    public GiftItemList(int position, List<GiftRankListItem> items) {
        super(position, items);
    }
}
