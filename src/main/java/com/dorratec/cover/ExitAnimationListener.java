/*
 * When the exit animation ends, reports the cover's result code with no extras, which makes
 * CoverActivity return its result and finish.
 */
package com.dorratec.cover;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ExitAnimationListener extends AnimatorListenerAdapter
{
	final AnimatedCoverView view;
	
	ExitAnimationListener(AnimatedCoverView view)
	{
		this.view = view;
	}

    @Override
    public void onAnimationEnd(Animator anim)
    {
        if (view.resultListener != null)
        {
        	view.resultListener.onCoverResult(view.resultCode, null);
        }
    }
}
