/*
 * Applies a date picked in RegisterView's date picker to the profile's age and birth date and to
 * the birthday row.
 */
package com.dorratec.register;

import com.dorratec.utils.FormatUtils;
import com.lorlerex.ui.DatePickerListener;
import com.lorlerex.ui.DateWheelView;

class BirthdayPickerListener implements DatePickerListener {
    final RegisterView owner;

    BirthdayPickerListener(RegisterView registerView) {
        owner = registerView;
    }

    @Override
    public void onDateSet(DateWheelView wheelView, int year, int month, int day) {
        // The picker month is zero-based, matching the month - 1 that RegisterView passes to
        // setDate, so +1 turns May (4) into 5.
        int age = FormatUtils.calculateAge(year, month + 1, day);
        owner.profile.age = String.valueOf(age);
        owner.profile.setBirthDate(year, month + 1, day);
        owner.birthdayItem.setContent(owner.formatDate(year,
                month + 1, day));
    }

}
