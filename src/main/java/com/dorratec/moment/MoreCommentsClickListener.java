/*
 * Sends a tap on the 'view more' or no-comment row to onLikeClick with the bound moment's detail.
 */
package com.dorratec.moment;

import android.view.View;

class MoreCommentsClickListener implements View.OnClickListener {

	final MomentItemView outer;

	MoreCommentsClickListener(MomentItemView momentItemView) {
		outer = momentItemView;
	}

	@Override
	public void onClick(View paramView) {
		 outer.itemClickListener.onLikeClick(outer.moment
		 .getDetail());
	}

}
