/*
 * Click handler for the boost entry tile. It posts a new BoostClickEvent on the default EventBus
 * and ignores the clicked view.
 */
package com.dorratec.square;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

class BoostOpenClickListener implements View.OnClickListener {

	final BoostFlipAdapter adapter;
	
	BoostOpenClickListener(BoostFlipAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View arg0) {
		EventBus.getDefault().post(new BoostClickEvent());
	}

}
