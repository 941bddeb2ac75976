package com.dorratec.ui.refreshableview;

import android.support.v7.widget.RecyclerView;

/**
 * Writes one item's data into the holder at the given position.
 */
public interface ItemBinder<V>{

    void bind(RecyclerView.ViewHolder itemHolder,int position,V data);

}
