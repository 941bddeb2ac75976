/*
 * Handles a pick in an option dialog. It reads the picked string from the array resource by its
 * index and writes it to the gender, ethnicity or religion item, chosen by the type.
 */
package com.dorratec.profile;

import android.content.DialogInterface;

class ProfileEditChoiceListener implements DialogInterface.OnClickListener {

	final ProfileEditView owner;
	final int choiceArrayId;
	final int choiceType;
	
	ProfileEditChoiceListener(final ProfileEditView edit,
			final int arrayId,
				final int type) {
		owner = edit;
		choiceArrayId = arrayId;
		choiceType = type;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		final String content = owner.getResources().getStringArray(
				choiceArrayId)[which];
		switch (choiceType) {
		case CHOICE_TYPE_GENDER:
			// A gender that differs from the shown one must be confirmed first; picking the shown
			// gender just sets it again.
			if (!content.equals(owner.genderItem.getContent())) {
				owner.showGenderChangeConfirm(content);
			} else {
				owner.genderItem.setContent(content);
			}

			break;
		case CHOICE_TYPE_ETHNICITY:
			owner.ethnicityItem.setContent(content);
			break;
		case CHOICE_TYPE_RELIGION:
			owner.religionItem.setContent(content);
			break;
		}
	}

	/**
	 * These values are used only as switch labels; any other type ignores the pick.
	 */
	static final int CHOICE_TYPE_GENDER = 8;
	static final int CHOICE_TYPE_ETHNICITY = 5;
	static final int CHOICE_TYPE_RELIGION = 6;
}
