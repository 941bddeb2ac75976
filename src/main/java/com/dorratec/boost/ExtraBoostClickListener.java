/*
 * Forwards taps on the get-extra-boost button to the detail view's listener, doing nothing while
 * that listener is null.
 */
package com.dorratec.boost;

import android.view.View;

class ExtraBoostClickListener implements View.OnClickListener
{
	final BoostUseDetailView detailView;

	ExtraBoostClickListener(BoostUseDetailView detailView)
	{
		this.detailView = detailView;
	}

	@Override
	public void onClick(View v)
	{
		if (detailView.listener != null)
		{
			detailView.listener.onGetExtraBoost();
		}
	}
}
