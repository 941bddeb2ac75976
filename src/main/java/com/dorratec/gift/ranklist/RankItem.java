/*
 * An entry in the gift rank list: the view type and the data go to Item, and rank is kept here.
 * The adapter passes rank to RankItemRowView.bindData, which uses it as the ranking type. Both
 * constructors overwrite the initial value of 11.
 */
package com.dorratec.gift.ranklist;

import com.dorratec.db.generated.GiftRankListItem;
import com.dorratec.ui.refreshableview.Item;

public class RankItem extends Item<GiftRankListItem> {

    public int rank = 11;

    public RankItem(int itemViewType, int rank, GiftRankListItem data) {
        super(itemViewType, data);
        this.rank = rank;
    }

    public RankItem(int itemViewType, int rank) {
        this(itemViewType, rank, null);
    }
}
