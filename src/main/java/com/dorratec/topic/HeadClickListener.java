/*
 * Forwards an avatar tap to the item's listener with the bound topic; no listener means no action.
 */
package com.dorratec.topic;

import android.view.View;

class HeadClickListener implements View.OnClickListener {
	final TopicItemView view;

	HeadClickListener(TopicItemView view){
		this.view = view;
	}

	@Override
	public void onClick(View view) {
		if(this.view.listener != null) {
			this.view.listener.onHeadClick(this.view.topic);
		}
	}

}
