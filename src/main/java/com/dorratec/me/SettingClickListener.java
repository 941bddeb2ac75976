/*
 * Forwards a click on the title bar's settings button to the MeView's listener as
 * onSettingClicked, and does nothing when no listener is set.
 */
package com.dorratec.me;

import android.view.View;

class SettingClickListener implements View.OnClickListener
{
    
    final MeView meView;
    
    SettingClickListener(MeView compositeview)
    {
        meView = compositeview;
    }
    
    @Override
    public void onClick(View obj)
    {
        if (meView.listener != null)
        {
            meView.listener.onSettingClicked();
        }
    }
}
