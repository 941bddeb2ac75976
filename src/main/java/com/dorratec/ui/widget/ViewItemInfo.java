/*
 * Plain holder grouping a position, an item id and a view.
 */
package com.dorratec.ui.widget;

import android.view.View;

class ViewItemInfo
{
    public int position;
    public long itemId;
    public View view;
}
