/*
 * Handles the "more" menu by index. Index 0 opens ReportActivity for this user with page type 3,
 * and index 1 shows the report dialog. Index 2 shows a block-list confirmation whose callback
 * closes the page, and other indices are ignored.
 */
package com.dorratec.profile;

import android.content.DialogInterface;

import com.dorratec.utils.DialogFactory;

class ProfileMoreDialogListener implements DialogInterface.OnClickListener {
	final ProfileActivity activity;
	
	ProfileMoreDialogListener(ProfileActivity outer) {
		activity = outer;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
        	ReportActivity.start(activity, activity.mUin, null, 3);
            break;
        case 1:
        	activity.showReportDialog();
            break;
        case 2:
        	// Stored in mDialog so the activity keeps a reference to the open dialog.
        	activity.mDialog = DialogFactory.showAddToBlocklistDialog(activity, 
        		activity.mUin, 
        		activity.mProfileView.getProfile().name, 
        		new ProfileReportConfirmCallback(this)
			);
        	activity.mDialog.show();
            break;
        default:
            break;
        }
	}
}
