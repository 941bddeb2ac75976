/*
 * Refreshes the list's pinned header whenever the adapter reports its data changed or invalidated,
 * so the header follows the new items.
 */
package com.dorratec.ui.widget;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver
{
    final PinnedSectionListView listView;

    PinnedSectionDataObserver(PinnedSectionListView view)
    {
        this.listView = view;
    }

    @Override
    public void onChanged()
    {
        listView.refreshPinnedHeader();
    }

    @Override
    public void onInvalidated()
    {
        listView.refreshPinnedHeader();
    }
}
