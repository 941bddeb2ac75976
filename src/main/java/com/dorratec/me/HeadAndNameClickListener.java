/*
 * Forwards a click on the title bar's head-and-name area to the MeView's listener as
 * onHeadAndNameClicked, and does nothing when no listener is set.
 */
package com.dorratec.me;

import android.view.View;

class HeadAndNameClickListener implements View.OnClickListener
{
    
    final MeView meView;
    
    HeadAndNameClickListener(MeView compositeview)
    {
        meView = compositeview;
    }
    
    @Override
    public void onClick(View obj)
    {
        if (meView.listener != null)
        {
            meView.listener.onHeadAndNameClicked();
        }
    }
}
