package com.dorratec.square;

import com.dorratec.ui.widget.OnSectionClickListener;

/**
 * The left (play) section triggers the page's refresh listener if one is set. The right (square)
 * section, selected while the square shows, does nothing.
 */
class SquarePageListener implements OnSectionClickListener {

	final SquarePage page;

	SquarePageListener(SquarePage page) {
		this.page = page;
	}
	
	@Override
	public void onLeftSectionClick() {
		if (page.listener != null) {
			page.listener.onRefresh();
		}
	}

	@Override
	public void onRightSectionClick() {
	}
	
}
