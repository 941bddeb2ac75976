package com.dorratec.square;

import com.dorratec.ui.widget.OnSectionClickListener;

/**
 * The right section triggers the page's refresh listener if one is set. The left section does
 * nothing.
 */
class SquarePageListener implements OnSectionClickListener {

	final SquarePage page;

	SquarePageListener(SquarePage page) {
		this.page = page;
	}
	
	@Override
	public void onLeftSectionClick() {
	}

	@Override
	public void onRightSectionClick() {
		if (page.listener != null) {
			page.listener.onRefresh();
		}
	}
	
}
