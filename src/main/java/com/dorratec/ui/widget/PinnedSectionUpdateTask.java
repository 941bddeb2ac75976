/*
 * Runnable form of refreshPinnedHeader, so the refresh can be posted and run later.
 */
package com.dorratec.ui.widget;

class PinnedSectionUpdateTask implements Runnable
{
    final PinnedSectionListView listView;

    PinnedSectionUpdateTask(PinnedSectionListView view)
    {
        this.listView = view;
    }

    @Override
    public void run()
    {
        listView.refreshPinnedHeader();
    }
}
