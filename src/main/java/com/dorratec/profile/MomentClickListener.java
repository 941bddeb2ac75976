/*
 * MomentsAdapter attaches this click handler to each moment photo; it reaches through the adapter
 * to ProfileInfoView's clickListener and calls onClickMoments when one is set.
 */
package com.dorratec.profile;

import android.view.View;

class MomentClickListener
    implements android.view.View.OnClickListener
{

    final MomentsAdapter adapter;

    MomentClickListener( MomentsAdapter momentsadapter )
    {
        adapter = momentsadapter;
    }

    @Override
    public void onClick( View v )
    {
        if ( adapter.outer.clickListener != null )
        {
            adapter.outer.clickListener.onClickMoments();
        }
    }
}
