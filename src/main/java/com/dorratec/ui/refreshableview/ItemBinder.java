package com.dorratec.ui.refreshableview;

import android.support.v7.widget.RecyclerView;

/**
 * Told of a click on the row of the item at the given position.
 */
public interface ItemBinder<V>{

    void onItemClick(RecyclerView.ViewHolder itemHolder,int position,V data);

}
