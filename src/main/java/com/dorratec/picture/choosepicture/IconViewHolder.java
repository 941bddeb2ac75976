/*
 * Holds the camera cell, a plain ImageView that shows the item's icon resource.
 */
package com.dorratec.picture.choosepicture;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.spa.dorratec.R;

class IconViewHolder extends RecyclerView.ViewHolder
{
    final PictureGridAdapter adapter;
    
    public IconViewHolder(PictureGridAdapter adapter, ImageView itemView)
    {
        super(itemView);
        this.adapter = adapter;
        
        // CENTER_INSIDE keeps the icon at its own size inside the square cell, over a background
        // that depends on the theme.
        itemView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        itemView.setBackgroundResource(adapter.darkTheme ? R.color.choose_picture_load_bkg_dark : R.color.choose_picture_load_bkg_light);
    }  
    
    public void setImageRes(int imageRes)
    {
        ((ImageView)(itemView)).setImageResource(imageRes);
    }
}
