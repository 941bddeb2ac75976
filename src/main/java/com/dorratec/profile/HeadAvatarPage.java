/*
 * Pager page whose image is the avatar inside a ProfileVerifyFailView, so the picture sits under
 * that view's failure overlay. The fail view goes to the superclass and is also kept here.
 */
package com.dorratec.profile;

import com.facebook.drawee.view.SimpleDraweeView;

class HeadAvatarPage extends PagerItemView {
	
	final HeadViewPager pager;
	private ProfileVerifyFailView failView = null;
	public HeadAvatarPage(HeadViewPager viewPager,
			ProfileVerifyFailView profileVerifyFailView) {
		super(viewPager, profileVerifyFailView);
		pager = viewPager;
		failView = profileVerifyFailView;
	}
	
	public ProfileVerifyFailView getFailView() {
		return failView;
	}
	
	@Override
	public SimpleDraweeView getImageView() {
		return failView.getAvatarView();
	}

}
