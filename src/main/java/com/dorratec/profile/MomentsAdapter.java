/*
 * Supplies the horizontal moments strip in ProfileInfoView with at most maxVisibleMoments square
 * photos, taken from the front of its list. ProfileInfoView.setMoments replaces the list and then
 * calls notifyDataSetChanged, because setMoments here does not notify by itself. Each bound item
 * takes its size from ProfileInfoView.getMomentsItemSize and gets a click handler that forwards to
 * onClickMoments.
 */
package com.dorratec.profile;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorratec.utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorratec.db.generated.MomentRecord;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

class MomentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    final ProfileInfoView outer;
    private List<MomentRecord> moments;

    public MomentsAdapter( ProfileInfoView infoView, List<MomentRecord> momentRecords )
    {
        super();
        outer = infoView;
        moments = null;
        setMoments( momentRecords );
    }

    /**
     * A null list becomes an empty one, so getItemCount and bindMoment never see null; the
     * constructor relies on this when ProfileInfoView passes null.
     */
    public void setMoments( List<MomentRecord> newMoments )
    {
        moments = newMoments;
        if ( moments == null )
        {
            moments = new ArrayList<>();
        }
    }

    @Override
    public int getItemViewType( int position )
    {
        return 0;
    }

    @Override
    public int getItemCount()
    {
        // Caps the count at maxVisibleMoments, so only the first items are shown: 6 moments with a
        // limit of 4 give 4, while 2 moments give 2.
        int count = moments.size() > outer.maxVisibleMoments ? outer.maxVisibleMoments : moments.size();
        return count;
    }

    private void bindMoment( MomentViewHolder holder, int index )
    {
        SimpleDraweeView draweeView = holder.photo;
        RecyclerView.LayoutParams params;
        draweeView.setOnClickListener( new MomentClickListener(this) );
        ImageLoader.loadImage( draweeView, moments.get(index).getPhotoUrl(), 220 );
        int size = outer.getMomentsItemSize();
        params = new RecyclerView.LayoutParams( size, size );
        params.leftMargin = outer.getResources().getDimensionPixelSize( R.dimen.profile_view_moment_item_image_space );
        draweeView.setLayoutParams( params );
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
    {
        getItemViewType( position );
        // The cast holds because onCreateViewHolder only ever returns a MomentViewHolder.
        bindMoment( (MomentViewHolder)holder, position );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        return new MomentViewHolder( outer, new SimpleDraweeView( outer.getContext() ) );
    }
}
