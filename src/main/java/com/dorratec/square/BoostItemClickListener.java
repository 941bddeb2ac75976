/*
 * Click handler for a card page in the boost flip view. It posts an ItemClickEvent carrying the
 * stored BoostHeadView on the default EventBus.
 */
package com.dorratec.square;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

class BoostItemClickListener implements View.OnClickListener {

	final BoostFlipAdapter adapter;
	final BoostHeadView headView;
	
	BoostItemClickListener(BoostFlipAdapter adapter, BoostHeadView headView) {
		this.adapter = adapter;
		this.headView = headView;
	}

	@Override
	public void onClick(View v) {
		EventBus.getDefault().post(new ItemClickEvent(headView));
	}

}
