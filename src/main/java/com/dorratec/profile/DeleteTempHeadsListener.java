/*
 * Dialog button handler that deletes the image files for the newly picked local heads and then
 * finishes the activity.
 */
package com.dorratec.profile;

import android.content.DialogInterface;

import java.io.File;

class DeleteTempHeadsListener implements DialogInterface.OnClickListener {
	
	final ProfileEditActivity activity;
	
	DeleteTempHeadsListener(final ProfileEditActivity act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only grid paths absent from the stored heads are listed, so stored head images are never
		// deleted here.
		if (activity.contentView2.getNewLocalHeadPath().isEmpty() == false) {
			for (String path : activity.contentView2.getNewLocalHeadPath()) {
				(new File(path)).delete();
			}
		}
		
		activity.finish();
	}

}
