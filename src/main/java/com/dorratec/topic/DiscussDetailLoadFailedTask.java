/*
 * Posted to the main handler after a reply load fails. It shows a short failure toast on the
 * detail activity and, only when refresh is set, stops the list's refresh spinner.
 */
package com.dorratec.topic;

import android.widget.Toast;

import com.spa.dorratec.R;

class DiscussDetailLoadFailedTask
		implements
		Runnable {

	final DiscussDetailLoadCallback callback;

	final boolean refresh;

	DiscussDetailLoadFailedTask(DiscussDetailLoadCallback discussDetailLoadCallback,
			boolean refreshView) {
		callback = discussDetailLoadCallback;
		refresh = refreshView;
	}

	@Override
	public void run() {
		Toast.makeText(callback.activity, R.string.topic_discuss_detail_load_falied,
				Toast.LENGTH_SHORT).show();
		if (refresh) {
			callback.activity.detailView.getContentRecyclerView().setRefreshing(false);
		}
	}

}
