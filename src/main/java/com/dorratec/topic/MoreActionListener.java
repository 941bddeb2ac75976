/*
 * Relays report and delete choices from the topic menu to the item view's listener, reached
 * through the opening MoreClickListener; without a listener both do nothing.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.utils.MenuCallback;

class MoreActionListener implements MenuCallback {
	final MoreClickListener owner;

	MoreActionListener(MoreClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onReport(ForumTopic topic) {
		if(owner.view.listener != null) {
			owner.view.listener.onReportClick(topic);
		}
	}

	@Override
	public void onDelete(ForumTopic topic) {
		if(owner.view.listener != null) {
			owner.view.listener.onDeleteClick(topic);
		}
	}

}
