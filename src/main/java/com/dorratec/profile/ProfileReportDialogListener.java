/*
 * Acts only on the first choice, which opens the VIP page with code 30002; other indices and
 * buttons do nothing.
 */
package com.dorratec.profile;

import android.content.DialogInterface;

class ProfileReportDialogListener implements DialogInterface.OnClickListener {
	final ProfileActivity activity;

	ProfileReportDialogListener(ProfileActivity outer) {
		activity = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.openVipPage(30002);
			break;
		default:
			break;
		}
	}
}
