/*
 * Event carrying the tapped grid item, either a photo or the camera entry.
 */
package com.dorratec.picture.choosepicture;

public class PictureSelectedEvent
{
    public PictureItem item = null;
    
    public PictureSelectedEvent(PictureItem item)
    {
        this.item = item;
    }
}
