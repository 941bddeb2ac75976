package com.dorratec.recommend;

import android.view.View;

import java.util.List;

/**
 * Pushes a new result list into the places list. It shows the no-result text when the list is null
 * or empty, then replaces the adapter's data and tells the list to redraw.
 */
class RecommendListUpdater implements Runnable {
    final RomaingView view;
    final List items;

    RecommendListUpdater(RomaingView view, List items) {
        this.view = view;
        this.items = items;
    }

    @Override
    public void run() {
        // Even an empty result leaves the Nearby row, since setItems always inserts it, so the
        // list never becomes fully blank.
        if (items != null && !items.isEmpty()) {
            view.noResultText.setVisibility(View.GONE);
        } else {
            view.noResultText.setVisibility(View.VISIBLE);
        }
        // Assumes placesList already holds a PlaceListAdapter; the cast fails otherwise.
        PlaceListAdapter adapter = (PlaceListAdapter) view.placesList.getAdapter();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
