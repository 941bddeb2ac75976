/*
 * Forwards a score-bar tap to the item's listener with the bound topic, when one is set.
 */
package com.dorratec.topic;

import android.view.View;

class NumBarClickListener implements View.OnClickListener {
	final TopicItemView view;

	NumBarClickListener(TopicItemView view){
		this.view = view;
	}

	@Override
	public void onClick(View view) {
		if(this.view.listener != null) {
			this.view.listener.onNumBarClick(this.view.topic);
		}
	}

}
