/*
 * Dialog button handler that uploads the activity's last camera photo again, using the path kept
 * in takePhotoPath.
 */
package com.dorratec.verify;

import android.content.DialogInterface;

class RetryUploadClickListener implements DialogInterface.OnClickListener {
	final VerifyAvatarActivity activity;

	RetryUploadClickListener(VerifyAvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.uploadAvatar(activity.takePhotoPath);
	}
}
