package com.dorratec.cover;

import com.b.a.a_2;
import com.b.a.c_2;

class ExitAnimationListener extends c_2
{
	final AnimatedCoverView view;
	
	ExitAnimationListener(AnimatedCoverView view)
	{
		this.view = view;
	}

    @Override
    public void a(a_2 anim)
    {
        // Reports the cover's result code to the listener, which in CoverActivity finishes the
        // activity.
        if (view.resultListener != null)
        {
        	view.resultListener.onCoverResult(view.resultCode, null);
        }
    }
}
