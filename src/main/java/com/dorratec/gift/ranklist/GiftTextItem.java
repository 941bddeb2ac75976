/*
 * A RankItem fixed to view type 1 that passes its itemViewType argument as the rank and uses null
 * data; text holds the label bound into a GetCoinsView.
 */
package com.dorratec.gift.ranklist;

public class GiftTextItem extends RankItem {

    public String text = null;

    public GiftTextItem(int itemViewType, String text) {
        super(1, itemViewType, null);
        this.text = text;
    }
}
