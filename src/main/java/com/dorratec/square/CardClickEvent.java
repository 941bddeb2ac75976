/*
 * Carries the clicked SquareCardView from a card row to SquarePage's handler.
 */
package com.dorratec.square;

public class CardClickEvent {

	public SquareCardView card = null;

	public CardClickEvent(SquareCardView card) {
		this.card = card;
	}
	
}
