/*
 * Plain view holder for both voted list row types; it keeps a reference to the adapter that
 * created it.
 */
package com.dorratec.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class VotedListViewHolder extends RecyclerView.ViewHolder {

	final VotedListAdapter owner;

	public VotedListViewHolder(VotedListAdapter adapter, View itemView) {
		super(itemView);
		owner = adapter;
	}
}
