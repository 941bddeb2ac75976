/*
 * Turns any grid tap, on a photo or on the camera cell, into a PictureSelectedEvent on the default
 * EventBus, which PicturePickerPage.onEvent handles.
 */
package com.dorratec.picture.choosepicture;

import android.support.v7.widget.RecyclerView;

import com.dorratec.ui.refreshableview.ItemBinder;

import org.greenrobot.eventbus.EventBus;

class PictureItemClickListener implements ItemBinder<PictureItem>
{
    final PictureRecyclerView view;
    
    PictureItemClickListener(PictureRecyclerView view)
    {
        this.view = view;
    }
    
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position, PictureItem data)
    {
        EventBus.getDefault().post(new PictureSelectedEvent(data));
    }
}
