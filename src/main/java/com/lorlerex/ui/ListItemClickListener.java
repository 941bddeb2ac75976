/*
 * Click handler for one single-choice dialog item. It forwards the view and its fixed index to an
 * ItemClickCallback and leaves the dialog open.
 */
package com.lorlerex.ui;

import android.view.View;

class ListItemClickListener implements View.OnClickListener{
final CustomDialog dialog;
final ItemClickCallback itemListener;
final int position;

	ListItemClickListener(CustomDialog dialog,ItemClickCallback itemListener,int position) {
		this.dialog =dialog;
		this.itemListener=itemListener;
		this.position =position;
	}

	@Override
	public void onClick(View v) {
		if(itemListener!=null){
			itemListener.onItemClick(v,position);
		}
	}

}
