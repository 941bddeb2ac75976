/*
 * Runs a profile avatar carousel in which each page is a HeadAvatarPage wrapping a
 * ProfileVerifyFailView. The verification-fail overlay is reset on every page. It is shown only on
 * real index 0, and only when the signed-in uin equals the one set through setUin and
 * needsProfileSetup is false. Call setUin before setImageUrls, because the state is applied when
 * pages are created or rebound.
 */
package com.dorratec.profile;

import android.content.Context;
import android.util.AttributeSet;

import com.lorlerex.session.user.UserManager;
import com.spa.dorratec.R;

public class HeadViewPager extends CycleImageViewPager
{
	private int uin = 0;

	public HeadViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HeadViewPager(Context context)
	{
		super(context);
	}

	public void setUin(int uin)
	{
		this.uin = uin;
	}

	@Override
	public PagerItemView createPageItem(final String imgUrl, int realPosition)
	{
		HeadAvatarPage innerPageItem = new HeadAvatarPage(this, new ProfileVerifyFailView(this, getContext(), imgUrl));
		applyVerifyState(innerPageItem, realPosition);
		return innerPageItem;
	}

	@Override
	public void bindPageItem(PagerItemView pageItem, int pageIndex)
	{
		applyVerifyState((HeadAvatarPage) pageItem, pageIndex);
	}

	private void applyVerifyState(HeadAvatarPage pageItem, int pageIndex)
	{
		pageItem.getFailView().setFailLayoutVisible(false);
		if (UserManager.getInstance().getUin() == uin && !ProfileManager.getInstance().needsProfileSetup())
		{
			if (pageIndex == 0)
			{
				pageItem.getFailView().setFailLayoutVisible(true);
				pageItem.getFailView().setFailText(R.string.profile_verfity_fail);
				pageItem.getFailView().setFailImageResource(R.drawable.profile_vertify_fail_image);
			}
		}
	}
}
