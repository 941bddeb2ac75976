package com.dorratec.picture.choosepicture;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.lorlerex.boot.ResourceHelper;
import com.facebook.drawee.d.t;
import com.spa.dorratec.R;

/**
 * Holder for a photo cell. A new image request reuses the view's current controller.
 */
class PhotoViewHolder extends RecyclerView.ViewHolder
{
    final PictureGridAdapter adapter;
    
    private String lastPath = null;
    
    public PhotoViewHolder(PictureGridAdapter adapter, SelectableImageView itemView)
    {
        super(itemView);
        this.adapter = adapter;

        // Placeholder image depends on the adapter's dark theme flag.
        itemView.setHierarchy(new com.facebook.drawee.e.b_2(ResourceHelper.getResources2())
        .a(t.CENTER_CROP)
        .a(adapter.darkTheme ? ResourceHelper.getDrawable(R.drawable.imageview_dark_placeholder_image) 
            : ResourceHelper.getDrawable(R.drawable.imageview_placeholder_image), t.CENTER_INSIDE)
        .s());
    }  
    
    public void bind(PictureItem photo, boolean selected)
    {
        SelectableImageView view = (SelectableImageView) itemView;
        
        view.setItemSelected(selected);
        
        if (!photo.equals(lastPath))
        {
            // Image is requested from a file URI built from the photo path, with half the cell
            // size passed for both dimensions.
            com.facebook.imagepipeline.l.a_2 request = com.facebook.imagepipeline.l.d.a(
                    new Uri.Builder().scheme("file").path(photo.data).build())
                    .a(new com.facebook.imagepipeline.d.d(PictureGridAdapter.getItemSize() / 2, PictureGridAdapter.getItemSize() / 2)).l();
            
            view.setController(com.facebook.drawee.a.a.a_2.a().a(view.getController()).b(request).h());
            
            // Remembers the path last requested for this holder.
            lastPath = photo.data;
        }
    }
}
