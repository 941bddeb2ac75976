/*
 * Click handler for a DoubleCardView's left half: each click asks the row for its current left
 * card and posts it in a CardClickEvent.
 */
package com.dorratec.square;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

class LeftClickListener implements View.OnClickListener {

	final SquareAdapter adapter;
	final DoubleCardView cardView;

	LeftClickListener(SquareAdapter adapter, DoubleCardView cardView) {
		this.adapter = adapter;
		this.cardView = cardView;
	}
	
	@Override
	public void onClick(View v) {
		EventBus.getDefault().post(
				new CardClickEvent(cardView.getLeftItem()));
	}

}
