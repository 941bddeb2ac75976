/*
 * Holds a photo cell, loads the photo file into the SelectableImageView through Fresco, and sets
 * its selected mark on each bind.
 */
package com.dorratec.picture.choosepicture;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.lorlerex.boot.ResourceHelper;
import com.facebook.drawee.drawable.ScalingUtils;
import com.spa.dorratec.R;

class PhotoViewHolder extends RecyclerView.ViewHolder
{
    final PictureGridAdapter adapter;
    
    private String lastPath = null;
    
    public PhotoViewHolder(PictureGridAdapter adapter, SelectableImageView itemView)
    {
        super(itemView);
        this.adapter = adapter;

        // Photos are cropped to fill the square cell, while the theme's placeholder is shown
        // uncropped until the image loads.
        itemView.setHierarchy(new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(ResourceHelper.getResources2())
        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
        .setPlaceholderImage(adapter.darkTheme ? ResourceHelper.getDrawable(R.drawable.imageview_dark_placeholder_image) 
            : ResourceHelper.getDrawable(R.drawable.imageview_placeholder_image), ScalingUtils.ScaleType.CENTER_INSIDE)
        .build());
    }  
    
    public void bind(PictureItem photo, boolean selected)
    {
        SelectableImageView view = (SelectableImageView) itemView;
        
        view.setItemSelected(selected);
        
        if (!photo.equals(lastPath))
        {
            // The image is requested from a file URI and decoded at half the cell size on each
            // side; for a 1080 px screen and a 6 px gap, that is 348 / 2 = 174 px square.
            com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(
                    new Uri.Builder().scheme("file").path(photo.data).build())
                    .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(PictureGridAdapter.getItemSize() / 2, PictureGridAdapter.getItemSize() / 2)).build();
            
            // Passing the old controller lets Fresco reuse it when the view is bound to a new
            // request.
            view.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setOldController(view.getController()).setImageRequest(request).build());
            
            // Records the path last requested for this holder.
            lastPath = photo.data;
        }
    }
}
