/*
 * Posted by finishCover for non-cancelable covers; when it runs, it reports the cover's result
 * code with no extras.
 */
package com.dorratec.cover;

class DelayedDismissTask implements Runnable
{
	final AnimatedCoverView view;

	DelayedDismissTask(AnimatedCoverView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		if (view.resultListener != null)
		{
			view.resultListener.onCoverResult(view.resultCode, null);
		}
	}
}
