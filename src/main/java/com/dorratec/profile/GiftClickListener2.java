/*
 * Passes a clicked gift's RecvGiftStatistics from the gift item to onGiftItemClick of the owning
 * ProfileInfoView's clickListener, and ignores the click while that listener is null.
 */
package com.dorratec.profile;

import com.dorratec.db.generated.RecvGiftStatistics;

class GiftClickListener2 implements OnGiftClickListener
{

    final ProfileInfoView outer;

    GiftClickListener2( ProfileInfoView infoView )
    {
        outer = infoView;
    }

    @Override
    public void onGiftClick( RecvGiftStatistics stat )
    {
        if ( outer.clickListener != null )
        {
            outer.clickListener.onGiftItemClick( stat );
        }
    }
}
