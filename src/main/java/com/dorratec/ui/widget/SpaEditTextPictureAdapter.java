package com.dorratec.ui.widget;

import android.graphics.drawable.Drawable;

import com.dorratec.picture.choosepicture.PictureItem;
import com.dorratec.ui.refreshableview.DataSource;
import com.dorratec.ui.refreshableview.Item;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * Exposes the edit text's photoList as a DataSource; count and items are read from the live list
 * on each call, so refilling the list and refreshing the grid shows the new pictures.
 */
class SpaEditTextPictureAdapter implements DataSource
{
    final SpaEditText editText;

    SpaEditTextPictureAdapter(SpaEditText view)
    {
        this.editText = view;
    }

    @Override
    public Item getItem(int position)
    {
        return getPictureItem(position);
    }

    @Override
    public int getCount()
    {
        return editText.photoList.size();
    }

    public PictureItem getPictureItem(int position)
    {
        // Position must be within photoList, or the list's get throws.
        return editText.photoList.get(position);
    }

    @Override
    public CharSequence getTips()
    {
        // No tips, icon or direction are supplied; each of these returns null.
        return null;
    }

    @Override
    public Drawable getIcon()
    {
        return null;
    }

    @Override
    public SwipyRefreshLayoutDirection getDirection()
    {
        return null;
    }
}
