/*
 * Dismiss listener for the buy dialog. It turns off the loading indicator of the page's last
 * accepted tab.
 */
package com.dorratec.square;

import android.content.DialogInterface;

class VipDialogDismissListener implements DialogInterface.OnDismissListener {
	
	final SquareTabPage page;
	
	VipDialogDismissListener(SquareTabPage page) {
		this.page = page;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
        page.notifyLoadingState(page.lastSortType, false);
	}

}
