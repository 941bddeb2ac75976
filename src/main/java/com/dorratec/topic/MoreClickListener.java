/*
 * Opens the topic menu for the item's current topic, routing its choices through
 * MoreActionListener.
 */
package com.dorratec.topic;

import android.app.Activity;
import android.view.View;

import com.dorratec.utils.DialogFactory;

class MoreClickListener implements View.OnClickListener {
	final TopicItemView view;

	MoreClickListener(TopicItemView view){
		this.view = view;
	}

	@Override
	public void onClick(View view) {
		// The view's context must be an Activity for this cast; the dialog is stored so
		// onDetachedFromWindow can dismiss it.
		this.view.dialog = DialogFactory.showTopicMenu((Activity)this.view.getContext(), this.view.topic, new MoreActionListener(this));
		this.view.dialog.show();
	}

}
