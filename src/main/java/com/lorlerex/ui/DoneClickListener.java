/*
 * Hands the wheels' current year, zero-based month and day to the dialog's listener only when done
 * is pressed; with no listener it does nothing.
 */
package com.lorlerex.ui;

import android.content.DialogInterface;

class DoneClickListener implements DialogInterface.OnClickListener {

	final DatePickerDialog dialog;

	DoneClickListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		if (dialog.listener != null) {
			dialog.listener.onDateSet(dialog.picker, dialog.picker.getYear(), dialog.picker.getMonth(), dialog.picker.getDay());//点击"done",才响应时间回调
		}
	}
}
