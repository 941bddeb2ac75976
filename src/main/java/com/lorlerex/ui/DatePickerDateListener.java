/*
 * Forwards every date change from the wheel picker to its dialog so the title shows the newly
 * picked date.
 */
package com.lorlerex.ui;

//监听变化，更新文字显示
class DatePickerDateListener implements DateChangedListener {

	final DatePickerDialog dialog;

	DatePickerDateListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDateChanged(DateWheelView picker, int newYear, int newMonth, int newDay) {
		dialog.updateTitle(newYear, newMonth, newDay);
	}
}
