/*
 * Supplies DataAdapter's rows by position, the tips text and icon for the empty row, and a refresh
 * direction.
 */
package com.dorratec.ui.refreshableview;

import android.graphics.drawable.Drawable;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public interface DataSource<T extends Item> {

    int getCount();

    T getItem(int position);

    CharSequence getTips();

    Drawable getIcon();

    SwipyRefreshLayoutDirection getDirection();
}
