/*
 * Dialog wrapping a DateWheelView. Its title shows the wheels' current date, and its done button
 * hands the chosen date to a DatePickerListener. The picker's change listener and the done
 * listener both hold this dialog and read its picker and listener fields.
 */
package com.lorlerex.ui;

import android.content.Context;
import android.view.View;

import com.lorlerex.StringIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择器Dialog
 *
 */
public class DatePickerDialog extends CustomDialog {

	/**
	 * Formats as abbreviated English month, two-digit day and four-digit year, whatever the device
	 * locale.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);//将时间转换为字符串格式

	DateWheelView picker = null;
	DatePickerListener listener = null;

	public DatePickerDialog(Context context, DatePickerListener listener) {
		super(context);
		this.listener = listener;

		//内容
		picker = new DateWheelView(18, getContext());
		setContent((View) picker);

		//监听变化，更新文字显示
		picker.setOnDateChangedListener(new DatePickerDateListener(this));

		//按钮事件
		setNegativeButtonRes(StringIds.date_picker_done, new DoneClickListener(this));

		//用选择器当前的日期初始化标题
		updateTitle(picker.getYear(), picker.getMonth(), picker.getDay());
	}

	final void updateTitle(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		setTitle(dateFormat.format(new Date(cal.getTimeInMillis())));
	}

	/**
	 * 设置时间
	 */
	public void setDate(int year, int month, int day) {
		picker.setDate(year, month, day);
	}

}
