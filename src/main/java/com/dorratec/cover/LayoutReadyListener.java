/*
 * Starts the cover's enter animation on a global layout pass, once the card's bounds are measured.
 */
package com.dorratec.cover;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final AnimatedCoverView view;
	
    LayoutReadyListener(AnimatedCoverView view)
    {
        this.view = view;
    }

    @Override
    public void onGlobalLayout()
    {
        view.startEnterAnimation();
    }
}
