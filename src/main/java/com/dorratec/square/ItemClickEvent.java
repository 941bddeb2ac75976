/*
 * Carries a clicked BoostHeadView; SquarePage's handler opens a profile from its image.
 */
package com.dorratec.square;

public class ItemClickEvent {

	public BoostHeadView card = null;

	public ItemClickEvent(BoostHeadView card) {
		this.card = card;
	}
	
}
