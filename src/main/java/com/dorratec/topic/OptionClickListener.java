/*
 * Reports a tapped option row to the item's listener, passing the item view, its topic and the
 * row's option.
 */
package com.dorratec.topic;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
	final TopicItemView view;

	OptionClickListener(TopicItemView view){
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if(view.listener != null) {
			view.listener.onOptionClick(view, view.topic, ((OptionItemView)v).getTopicOption());
		}
	}

}
