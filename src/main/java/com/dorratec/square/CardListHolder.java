/*
 * Holds a list of square cards in a public field set by the constructor.
 */
package com.dorratec.square;

import com.dorratec.db.generated.SquareCard;

import java.util.List;

public class CardListHolder {
	public List<SquareCard> cards = null;
	public CardListHolder(List<SquareCard> cards) {
		this.cards = cards;
	}
}
