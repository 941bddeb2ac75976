/*
 * Base for items of a CycleImageViewPager; it holds the pager and the item's root view, and
 * subclasses supply the SimpleDraweeView.
 */
package com.dorratec.profile;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class PagerItemView {
	private View		view	= null;
	final CycleImageViewPager	pager;

	public PagerItemView(CycleImageViewPager pager, View view) {
		this.pager = pager;
		this.view = view;
	}
	public final View	getView() { return view; }
	
	public abstract SimpleDraweeView getImageView();
}
