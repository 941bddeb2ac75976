/*
 * Writes a birthday picked in the date picker into the edited profile, as both its age and its
 * birth date, and into the birthday item's text.
 */
package com.dorratec.profile;

import com.dorratec.utils.FormatUtils;
import com.lorlerex.ui.DateWheelView;
import com.lorlerex.ui.DatePickerListener;

class BirthdayDateSetListener implements DatePickerListener {

	final ProfileEditView owner;
	
	BirthdayDateSetListener(final ProfileEditView o) {
		owner = o;
	}
	
	@Override
	public void onDateSet(DateWheelView view, int year, int monthOfYear,
			int dayOfMonth) {
		// The picker reports a month one lower than the month stored here, so every use adds one;
		// showBirthdayPicker subtracts one when it presets the picker.
		owner.profile.age = String.valueOf(FormatUtils.calculateAge(year,
				monthOfYear + 1, dayOfMonth));
		owner.profile.setBirthDate(year, monthOfYear + 1, dayOfMonth);
		// For example year 1990, monthOfYear 2 and day 5 give "1990-03-05", the dash form that
		// showBirthdayPicker splits apart again.
		owner.birthdayItem.setContent(String.format("%d-%02d-%02d", year,
				monthOfYear + 1, dayOfMonth));
	}
	
}
