/*
 * RecyclerView holder around one GiftItemView. Each bind fills the view and sets a new click
 * listener that carries the newly bound gift, so a recycled row reports its current gift.
 */
package com.dorratec.profile;

import android.support.v7.widget.RecyclerView;

import com.dorratec.db.generated.RecvGiftStatistics;

class GiftViewHolder extends RecyclerView.ViewHolder {

	final ProfileGiftItem item;
	public GiftItemView giftView = null;
	
	public GiftViewHolder(ProfileGiftItem item, GiftItemView giftView) {
		super(giftView);
		this.item = item;
		this.giftView = giftView;
	}

	public void bind(final RecvGiftStatistics gift) {
		giftView.bind(gift);
		giftView.setOnClickListener(new GiftClickListener(this, gift));
	}

}
