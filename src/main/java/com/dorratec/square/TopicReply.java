/*
 * A list row that stores its view type and card pair both in Item, through the constructor, and in
 * public fields of its own.
 */
package com.dorratec.square;

import com.dorratec.db.generated.SquareCard;
import com.dorratec.ui.refreshableview.Item;

import java.util.List;

/**
 * One row of a square tab. type is also the row's view type: 1 the boost strip, 0 a pair of
 * cards, 2 the "no more" row, -1 the empty marker. cards may be null.
 */
public class TopicReply extends Item<List<SquareCard>> {

	public int type = 0;
	public List<SquareCard> cards = null;

	public TopicReply(int type, List<SquareCard> cards) {
		super(type, cards);
		this.type = type;
		this.cards = cards;
	}
}
