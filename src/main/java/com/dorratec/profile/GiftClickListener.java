/*
 * Click handler for one gift row: it passes that row's gift to the gift item's click listener, and
 * it does nothing while no listener is set.
 */
package com.dorratec.profile;

import android.view.View;

import com.dorratec.db.generated.RecvGiftStatistics;

class GiftClickListener implements View.OnClickListener {
	
	final GiftViewHolder holder;
	final RecvGiftStatistics gift;
	
	GiftClickListener(final GiftViewHolder h, final RecvGiftStatistics g) {
		holder = h;
		gift = g;
	}

	@Override
	public void onClick(View v) {
		if (holder.item.itemClickListener != null) {
			holder.item.itemClickListener.onGiftClick(gift);
		}
	}

}
