/*
 * A RankItem fixed to view type 2 that stores its itemViewType argument as the rank and uses null
 * data; text replaces the default label on bind.
 */
package com.dorratec.gift.ranklist;

public class KnowMoreItem extends RankItem{

    public String text = null;

    public KnowMoreItem(int itemViewType, String text) {
        super(2, itemViewType, null);
        this.text = text;
    }
}
