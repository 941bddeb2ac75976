/*
 * Adapts the voted list's items. ReplyStatus headers are view type 0 and are bound as text bars;
 * every other item is type 1 and is bound as a head row. Creating and binding the views is
 * delegated to TopicVotedListView.
 */
package com.dorratec.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorlerex.network.proto.ReplyStatus;

class VotedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	final TopicVotedListView owner;

	VotedListAdapter(TopicVotedListView view) {
		owner = view;
	}

	@Override
	public int getItemCount() {
		// The count reads the live items list, so every change to it must be followed by a notify,
		// as updateList does.
		return owner.items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int type = getItemViewType(position);
		switch (type) {
			case 0:
				owner.bindSeparator(holder, position);
				break;
			case 1:
				owner.bindHead(holder, position);
				break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		return owner.items.get(position) instanceof ReplyStatus ? 0 : 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		RecyclerView.ViewHolder holder = null;
		View view = null;
		// The parameter named position actually carries the view type from getItemViewType, which
		// is 0 or 1.
		switch (position) {
			case 0:
				view = owner.createSeparatorView();
				holder = new VotedListViewHolder(this, view);
				break;
			case 1:
				view = owner.createHeadRow();
				holder = new VotedListViewHolder(this, view);
				break;
		}
		return holder;
	}
}
