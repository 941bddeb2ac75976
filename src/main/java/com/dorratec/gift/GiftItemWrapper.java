/*
 * Mutable holder for one RankItem, which may be null.
 */
package com.dorratec.gift;

import com.dorratec.gift.ranklist.RankItem;

public class GiftItemWrapper {
	public RankItem item = null;
	public GiftItemWrapper(RankItem giftItem) {
		item = giftItem;
	}
}
