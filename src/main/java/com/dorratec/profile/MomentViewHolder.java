/*
 * Holds one moment thumbnail whose SimpleDraweeView is itself the item view; the constructor fixes
 * a 1:1 aspect ratio and the moment image hierarchy, and MomentsAdapter later sets its size,
 * margin, image and click handler.
 */
package com.dorratec.profile;

import android.support.v7.widget.RecyclerView;

import com.dorratec.utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

class MomentViewHolder extends RecyclerView.ViewHolder
{

    public SimpleDraweeView photo;
    final ProfileInfoView profileInfoView;

    public MomentViewHolder( ProfileInfoView infoView, SimpleDraweeView draweeView )
    {
        super( draweeView );
        profileInfoView = infoView;
        photo = null;
        photo = draweeView;
        photo.setAspectRatio( 1.0F );
        photo.setHierarchy( ImageLoader.createMomentHierarchy( infoView.getResources() ).build() );
    }
}
