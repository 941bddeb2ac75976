/*
 * Holds the empty-tips row view; it keeps the owning list view but binds no data.
 */
package com.dorratec.boost;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class EmptyViewHolder extends RecyclerView.ViewHolder
{
		final BoostProfileListView listView;

		public EmptyViewHolder(BoostProfileListView listView, View itemView)
		{
				super(itemView);
				this.listView = listView;
		}
}
