/*
 * Dialog button handler that deletes the photo file at the activity's takePhotoPath; a null or
 * empty path does nothing.
 */
package com.dorratec.verify;

import android.content.DialogInterface;
import android.text.TextUtils;

import java.io.File;

class DeleteFileClickListener implements DialogInterface.OnClickListener {
	final VerifyAvatarActivity activity;

	DeleteFileClickListener(VerifyAvatarActivity back) {
		this.activity = back;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!TextUtils.isEmpty(activity.takePhotoPath)) {
			new File(activity.takePhotoPath).delete();
		}
	}
}
