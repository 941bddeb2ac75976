package com.dorratec.profile;

import android.content.DialogInterface;

class HeightConfirmListener implements DialogInterface.OnClickListener {

	final ProfileEditView owner;
	
	HeightConfirmListener(final ProfileEditView o) {
		owner = o;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        // Updates both the shown text and profile.height, joining feet and inches with a space.
        final String height = Profile.joinWithSpace(
        		owner.heightPicker.getLeftContent(),
				owner.heightPicker.getRightContent());
        owner.heightItem.setContent(height);
        owner.profile.height = height;
	}

}
