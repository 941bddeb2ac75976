/*
 * Handles clicks on CycleImageViewPager photos by handing the clicked view to the pager's
 * imageClickListener.onImageReady; the view is cast to SimpleDraweeView, so this listener must be
 * attached only to those views.
 */
package com.dorratec.profile;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

class PagerPhotoClickListener
    implements android.view.View.OnClickListener
{

    final CycleImageViewPager pager;

    PagerPhotoClickListener( CycleImageViewPager cycleimageviewpager )
    {
        pager = cycleimageviewpager;
    }

    @Override
    public void onClick( View v )
    {
        if ( pager.imageClickListener != null )
        {
            pager.imageClickListener.onImageReady( (SimpleDraweeView)v );
        }
    }
}
