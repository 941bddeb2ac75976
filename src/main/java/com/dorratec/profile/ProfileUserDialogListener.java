/*
 * Any click in the dialog, whatever button, deletes the stored chat group for the user id given at
 * construction.
 */
package com.dorratec.profile;

import android.content.DialogInterface;

import com.dorratec.db.helper.ChatDaoHelper;

class ProfileUserDialogListener implements DialogInterface.OnClickListener {
	final ProfileActivity activity;

	private String userId = null;

	public ProfileUserDialogListener(ProfileActivity outer, String uid) {
		activity = outer;

		userId = uid;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ChatDaoHelper.getInstance().deleteGroupByUin(userId);
	}
}
