/*
 * A RankItem built through the two-argument constructor with view type 0, rank 0 and null data.
 */
package com.dorratec.gift.ranklist;

public class EmptyRankItem extends RankItem{
    protected EmptyRankItem() {
        super(0,0);
    }
}
