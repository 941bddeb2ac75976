/*
 * Handles the avatar dialog's choices by index. Index 0 opens the VIP page with code 30002, and
 * index 1 starts VerifyAvatarActivity from the activity on top of the stack, passing this page's
 * id. Any other index, including a button, does nothing.
 */
package com.dorratec.profile;

import android.content.DialogInterface;

import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.verify.VerifyAvatarActivity;

class ProfileAvatarDialogListener implements DialogInterface.OnClickListener {
	final ProfileActivity activity;
	
	ProfileAvatarDialogListener(ProfileActivity outer) {
		activity = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        switch (which) {
	            case 0:
	                activity.openVipPage(30002);
	                break;
	
	            case 1:
	                VerifyAvatarActivity.start(ActivityStackManager.getInstance().getTopActivity(), false, activity.getPageId2());
	                break;

	            default:
	                break;
        }
	}
}
