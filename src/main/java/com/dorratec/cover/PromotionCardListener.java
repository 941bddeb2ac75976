/*
 * Maps promotion card clicks to CoverActivity results for type 10: a share click calls shareCover
 * without a bitmap, and a send click calls finishWithRose.
 */
package com.dorratec.cover;

import com.dorratec.gift.PromotionCardClickListener;

class PromotionCardListener implements PromotionCardClickListener
{
	final CoverActivity activity;
	
	PromotionCardListener(CoverActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onShareClick()
	{
		activity.shareCover(null, 10);
	}

	@Override
	public void onSendClick()
	{
		activity.finishWithRose(10);
	}
}
