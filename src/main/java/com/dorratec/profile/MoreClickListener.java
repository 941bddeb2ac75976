/*
 * The more text and the more arrow in ProfileInfoView share this listener; a click on either calls
 * onClickMore on its clickListener when one is set.
 */
package com.dorratec.profile;

import android.view.View;

class MoreClickListener implements View.OnClickListener
{
    final ProfileInfoView outer;

    MoreClickListener( ProfileInfoView infoView )
    {
        outer = infoView;
    }

    @Override
    public void onClick( View v )
    {
        if ( outer.clickListener != null )
        {
            outer.clickListener.onClickMore();
        }
    }
}
