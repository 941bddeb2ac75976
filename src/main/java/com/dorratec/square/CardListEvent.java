/*
 * Event carrying the boost card list. SquareTabPage stores it as boostCards and refreshes the head
 * rows.
 */
package com.dorratec.square;

import com.dorratec.db.generated.SquareCard;

import java.util.List;

public class CardListEvent {
	public List<SquareCard> cards = null;
	public CardListEvent(List<SquareCard> cards) {
		this.cards = cards;
	}
}
