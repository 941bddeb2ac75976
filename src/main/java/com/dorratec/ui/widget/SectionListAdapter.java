package com.dorratec.ui.widget;

import android.widget.ListAdapter;

/**
 * Adapter that can mark some view types to stay pinned at the top.
 */
public interface SectionListAdapter extends ListAdapter
{
    /**
     * Returns whether items of the given view type are pinned on the top.
     */
    boolean isItemViewTypePinned(int viewType);
}
