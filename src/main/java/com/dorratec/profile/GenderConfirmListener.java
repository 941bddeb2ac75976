/*
 * Confirm handler for a gender change: it puts the chosen gender into the gender item, where
 * getSubmitProfile later reads it.
 */
package com.dorratec.profile;

import android.content.DialogInterface;

class GenderConfirmListener implements DialogInterface.OnClickListener {
	
	final ProfileEditView owner;
	final String content;
	
	GenderConfirmListener(final ProfileEditView o,
			final String cnt) {
		owner = o;
		content = cnt;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.genderItem.setContent(content);
	}

}
