/*
 * Forwards clicks on the coins item to the owning ProfileInfoView's clickListener as
 * onClickInfoGuide, and does nothing while no listener is set.
 */
package com.dorratec.profile;

import android.view.View;

class CoinsClickListener implements View.OnClickListener
{
    final ProfileInfoView outer;

    CoinsClickListener( ProfileInfoView infoView )
    {
        outer = infoView;
    }

    @Override
    public void onClick( View v )
    {
        if ( outer.clickListener != null )
        {
            outer.clickListener.onClickInfoGuide();
        }
    }
}
