/*
 * Binds one list row's click to the adapter's ItemBinder, passing the holder, the stored position
 * and the item the adapter returns for it.
 */
package com.dorratec.ui.refreshableview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Click on a list row: hands the row's holder, position and item to the adapter's ItemBinder,
 * when one is set.
 */
class Contact implements View.OnClickListener {
    final DataAdapter adapter;
    final RecyclerView.ViewHolder holder;
    /**
     * Fixed when the listener is created; the click reports this value and looks up the item at
     * it.
     */
    final int position;

    Contact(DataAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemBinder != null) {
            // The item is read at click time, so it is whatever the adapter holds at that position
            // then.
            adapter.itemBinder.onItemClick(holder, position, adapter.getItem(position));
        }
    }
}
