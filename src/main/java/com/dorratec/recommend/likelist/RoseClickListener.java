/*
 * Forwards a gift-view click to the adapter's OnLikeListListener, passing the bound item and the
 * clicked view cast to ImageView. The listener is read at click time, so one set after the row was
 * bound still receives the click.
 */
package com.dorratec.recommend.likelist;

import android.view.View;
import android.widget.ImageView;

class RoseClickListener implements View.OnClickListener {

	final LikeListAdapter adapter;
	final LikeListItem item;

	RoseClickListener(LikeListAdapter adapter, LikeListItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onRoseClicked(item, (ImageView) v);
		}
	}
}
