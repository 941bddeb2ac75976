/*
 * Click handler for a dialog button. It reports the click to an optional DialogInterface listener
 * with which set to 0, then always dismisses the dialog.
 */
package com.lorlerex.ui;

import android.content.DialogInterface;
import android.view.View;

class ButtonClickListener implements View.OnClickListener{
final CustomDialog dialog ;
final DialogInterface.OnClickListener listener;

	ButtonClickListener(CustomDialog dialog,DialogInterface.OnClickListener listener) {
		this.dialog =dialog;
		this.listener=listener;
	}

	@Override
	public void onClick(View v) {
		if(listener!=null){
			listener.onClick(dialog,0);
		}
		dialog.dismiss();
	}

}
