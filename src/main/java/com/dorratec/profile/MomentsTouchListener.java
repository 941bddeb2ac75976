/*
 * Watches every touch on the moments RecyclerView and reports it to ProfileInfoView's
 * touchScrollListener, if one is set.
 */
package com.dorratec.profile;

import android.view.MotionEvent;
import android.view.View;

class MomentsTouchListener implements View.OnTouchListener
{
    final ProfileInfoView outer;

    MomentsTouchListener( ProfileInfoView infoView )
    {
        outer = infoView;
    }

    @Override
    public boolean onTouch( View v, MotionEvent event )
    {
        // 仅在按下或移动时为 true
        boolean handled = true;
        // 0 and 2 are MotionEvent.ACTION_DOWN and ACTION_MOVE, so UP and CANCEL report false.
        if ( event.getAction() != 2 && event.getAction() != 0 )
        {
            handled = false;
        }
        if ( outer.touchScrollListener != null )
        {
            outer.touchScrollListener.onScrollTouched( handled );
        }
        // Returning false leaves the event unconsumed, so the RecyclerView still scrolls.
        return false;
    }
}
