/*
 * Grid item: a photo path, or an icon resource for the camera entry.
 */
package com.dorratec.picture.choosepicture;

import com.dorratec.ui.refreshableview.Item;

public class PictureItem extends Item<String>
{
    /**
     * Stays -1 for photos; the adapter reads it only for the camera cell.
     */
    public int imageResId = -1;
    
    // camera entry (view type 1)
    public PictureItem(int imageResId) 
    {
        super(1);
        this.imageResId = imageResId;
    }
    
    // photo (view type 0)
    public PictureItem(int viewType, String data) 
    {
        super(0, data);
    }
}
