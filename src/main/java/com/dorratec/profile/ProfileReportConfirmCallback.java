/*
 * On confirmation from the block-list dialog, reaches the activity through the parent listener,
 * flags the page to close and dismisses it.
 */
package com.dorratec.profile;

import com.dorratec.utils.ActionCallback;

class ProfileReportConfirmCallback implements ActionCallback {
	final ProfileMoreDialogListener parent;
	
	ProfileReportConfirmCallback(ProfileMoreDialogListener outer) {
		parent = outer;
	}
	@Override
	public void onAction() {
		parent.activity.mNeedClosePage = true;
        parent.activity.setDismissed(true);
	}

}
