/*
 * ProfileInfoView.setGifts hands this listener to ProfileGiftItem.bindGifts; its clicks call
 * onClickGiftList on the view's clickListener when one is set.
 */
package com.dorratec.profile;

import android.view.View;

class NoGiftClickListener implements View.OnClickListener
{
    final ProfileInfoView outer;

    NoGiftClickListener( ProfileInfoView infoView )
    {
        outer = infoView;
    }

    @Override
    public void onClick( View v )
    {
        if ( outer.clickListener != null )
        {
            outer.clickListener.onClickGiftList();
        }
    }
}
