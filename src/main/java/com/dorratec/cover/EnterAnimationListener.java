package com.dorratec.cover;

import com.b.a.a_2;
import com.b.a.c_2;

class EnterAnimationListener extends c_2
{
	final AnimatedCoverView view;
	
	EnterAnimationListener(AnimatedCoverView view)
	{
		this.view = view;
	}

    @Override
    public void a(a_2 anim)
    {
        // Only covers marked autoRemove close themselves without user input.
        if (view.autoRemove)
        {
        	view.finishCover();
        }
    }
}
