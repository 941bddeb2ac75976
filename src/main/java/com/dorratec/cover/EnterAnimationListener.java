/*
 * When the enter animation finishes, removes the cover through finishCover only if autoRemove is
 * set; otherwise the card stays until an exit is triggered.
 */
package com.dorratec.cover;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class EnterAnimationListener extends AnimatorListenerAdapter
{
	final AnimatedCoverView view;
	
	EnterAnimationListener(AnimatedCoverView view)
	{
		this.view = view;
	}

    @Override
    public void onAnimationEnd(Animator anim)
    {
        if (view.autoRemove)
        {
        	view.finishCover();
        }
    }
}
