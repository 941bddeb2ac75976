/*
 * RecyclerView adapter for a list of received-gift statistics that uses a single view type. Each
 * row is a GiftItemView wrapped in a GiftViewHolder, and binding hands the gift at that position
 * to the holder. setGifts swaps the whole list and asks for a full redraw.
 */
package com.dorratec.profile;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorratec.db.generated.RecvGiftStatistics;

import java.util.ArrayList;
import java.util.List;

class GiftAdapter extends RecyclerView.Adapter {
	
	final ProfileGiftItem item;
    private List<RecvGiftStatistics> gifts = null;

	public GiftAdapter(final ProfileGiftItem i, List<RecvGiftStatistics> g) {
		item = i;
		setGifts(g);
	}
	
	public void setGifts(final List<RecvGiftStatistics> g) {
		gifts = g;
		// A null list becomes empty, so getItemCount and bindGift never meet a null list.
		if (gifts == null) {
			gifts = new ArrayList<RecvGiftStatistics>();
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getItemCount() {
		return gifts.size();
	}

	/**
	 * The cast holds because every holder comes from createGiftHolder.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindGift((GiftViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createGiftHolder(parent, viewType);
	}

    public void bindGift(GiftViewHolder holder, int position) {
		getItemViewType(position);
		holder.bind(gifts.get(position));
	}

	public GiftViewHolder createGiftHolder(ViewGroup parent, int viewType) {
		return new GiftViewHolder(item, new GiftItemView(item, parent.getContext()));
	}

}
