/*
 * Forwards clicks on the moments wrapper frame to onClickMoments of the owning ProfileInfoView's
 * clickListener, if one is set.
 */
package com.dorratec.profile;

import android.view.View;

class MomentsClickListener implements View.OnClickListener
{
    final ProfileInfoView outer;

    MomentsClickListener( ProfileInfoView infoView )
    {
        outer = infoView;
    }

    @Override
    public void onClick( View v )
    {
        if ( outer.clickListener != null )
        {
            outer.clickListener.onClickMoments();
        }
    }
}
