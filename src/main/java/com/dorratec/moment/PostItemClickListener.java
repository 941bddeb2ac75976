/*
 * Click listener PostItemView sets on itself; it keeps the row and ignores clicks.
 */
package com.dorratec.moment;

import android.view.View;

class PostItemClickListener implements View.OnClickListener {

	final PostItemView owner;

	PostItemClickListener(PostItemView view) {
		owner = view;
	}

	@Override
	public void onClick(View v) {
	}
}
