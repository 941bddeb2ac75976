/*
 * Scroll listener that first forwards each event to the list's optional client scrollListener,
 * then decides which section header, if any, stays pinned for the current first visible item.
 */
package com.dorratec.ui.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

class PinnedSectionScrollListener implements AbsListView.OnScrollListener
{
    final PinnedSectionListView listView;

    PinnedSectionScrollListener(PinnedSectionListView view)
    {
        this.listView = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (listView.scrollListener != null)
        {
            listView.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (listView.scrollListener != null)
        {
            listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // get expected adapter or fail fast
        ListAdapter adapter = listView.getAdapter();
        // With no adapter or no visible rows there is nothing to pin, and getChildAt(0) below
        // would have no child.
        if (adapter == null || visibleItemCount == 0)
        {
            return; // nothing to do
        }

        final boolean isFirstVisibleItemSection =
                PinnedSectionListView.isItemViewTypePinned(adapter, adapter.getItemViewType(firstVisibleItem));
        // Child 0 is the row at firstVisibleItem. A section row exactly at the top padding needs
        // no overlay, so the pinned copy is cleared; once it moves off, it is pinned itself.
        if (isFirstVisibleItemSection)
        {
            final View sectionView = listView.getChildAt(0);
            if (sectionView.getTop() == listView.getPaddingTop())
            {
                listView.clearPinnedHeader();
            }
            else
            {
                listView.configurePinnedHeader(firstVisibleItem, firstVisibleItem, visibleItemCount);
            }
        }
        else
        {
            // For an ordinary row, findSectionPosition supplies the section to pin; -1 means none,
            // and the header is cleared.
            int sectionPosition = listView.findSectionPosition(firstVisibleItem);
            if (sectionPosition > -1)
            {
                listView.configurePinnedHeader(sectionPosition, firstVisibleItem, visibleItemCount);
            }
            else
            {
                listView.clearPinnedHeader();
            }
        }

    }
}
