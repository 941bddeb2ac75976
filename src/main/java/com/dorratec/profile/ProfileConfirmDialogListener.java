/*
 * Whichever button is pressed, flags the profile page to close and then dismisses it through
 * setDismissed.
 */
package com.dorratec.profile;

import android.content.DialogInterface;

class ProfileConfirmDialogListener  implements DialogInterface.OnClickListener {
	
	final ProfileActivity activity;
	
	ProfileConfirmDialogListener(ProfileActivity outer) {
		activity = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        activity.mNeedClosePage = true;
        activity.setDismissed(true);
	}
}
