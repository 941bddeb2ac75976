/*
 * Three wheels, laid out month, day, year, pick a date no later than today minus a given number of
 * years. The year list holds up to 101 years ending at that maximum year. setDate rebuilds the
 * month and day lists, stopping at the current month, and at today's day within it, when the
 * maximum year is chosen. A selection not flagged programmatic re-runs setDate, and each setDate
 * ends by reporting year, zero-based month and day to the DateChangedListener if one is set.
 */
package com.lorlerex.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class DateWheelView extends LinearLayout implements WheelSelectListener {

	/**
	 * Reloaded by each constructor; setMonthData reads indices 0 to 11, so the array needs at
	 * least 12 entries.
	 */
	private static String[] monthNames = null;

	/**
	 * 年
	 */
	private WheelView yearWheel = null;
	/**
	 * 月
	 */
	private WheelView monthWheel = null;
	/**
	 * 日
	 */
	private WheelView dayWheel = null;

	/**
	 * 年
	 */
	private ArrayList<String> years = null;
	/**
	 * 月
	 */
	private ArrayList<String> months = null;
	/**
	 * 日
	 */
	private ArrayList<String> days = null;

	/**
	 * 选择改变监听
	 */
	private DateChangedListener listener = null;

	/**
	 * 最大可选年份与当前年份相差的年数
	 */
	private int startYear = 0;

	/**
	 * 构造函数
	 */
	public DateWheelView(int startYear, Context context) {
		super(context);

		this.startYear = startYear;
		monthNames = getResources().getStringArray(com.lorlerex.R.array.month);

		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);

		Calendar cal = Calendar.getInstance();
		// The argument is the maximum selectable year, e.g. current year minus 18 for the dialog;
		// initYearWheel calls it currentYear.
		initYearWheel(cal.get(Calendar.YEAR) - startYear);// 初始化年

		initMonthWheel(cal.get(Calendar.MONTH));// 初始化月
		initDayWheel();// 初始化日

		this.addView(monthWheel);
		this.addView(dayWheel);
		this.addView(yearWheel);

		//设置当前日期为显示日期
		setDateFromCalendar(cal);
	}

	/**
	 * 初始化年
	 */
	private void initYearWheel(int currentYear) {
		yearWheel = new WheelView(getContext());
		yearWheel.setOnWheelViewSelectedListener(this);
		yearWheel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		int startYear = 0;// 起始年
		int count = 100;// 年的数量

		// With maximum year Y the list is Y−100 through Y and index 100 selects Y; when Y−100 is
		// not positive the list starts at 0 and setCurrentIndex clamps 100 to the last index.
		int yearStart = currentYear - count;
		if (yearStart > 0) {
			startYear = yearStart;
		}
		fillYears(startYear, currentYear);// 填充年的数据
		//初始化选中项
		yearWheel.setCurrentIndex(count, false);
	}

	/**
	 * 设置年
	 */
	private void fillYears(int startYear, int currentYear) {
		//初始化数据
		years = new ArrayList<String>();
		for (int i = startYear; i <= currentYear; i++) {
			years.add(i + "");
		}
		yearWheel.setItems(years);
	}

	/**
	 * 初始化月
	 */
	private void initMonthWheel(int ActualMonth) {
		monthWheel = new WheelView(getContext());
		monthWheel.setOnWheelViewSelectedListener(this);
		monthWheel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setMonthData(11);// 初始化填充月的数据
		monthWheel.setCurrentIndex(ActualMonth, false);
	}

	/**
	 * 设置月数据
	 */
	private void setMonthData(int count) {
		//初始化数据
		months = new ArrayList<String>();
		for (int i = 0; i <= count; i++) {
			months.add(monthNames[i]);
		}
		monthWheel.setItems(months);
	}

	/**
	 * 初始化日
	 */
	private void initDayWheel() {
		dayWheel = new WheelView(getContext());
		dayWheel.setOnWheelViewSelectedListener(this);
		dayWheel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Left empty; setDate fills the days once the year and month are known.
		days = new ArrayList<String>();
	}

	/**
	 * 设置日数据
	 */
	private void setDayData(int count) {
		days = new ArrayList<String>();
		for (int i = 1; i <= count; i++) {
			days.add(i + "");
		}
		dayWheel.setItems(days);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// Each wheel gets a quarter of the measured width; the changed widths apply when the
		// children are next measured.
		if (width != 0) {
			//每个滚轮占四分之一宽度
			int itemWidth = (int) (width * 0.25);
			yearWheel.getLayoutParams().width = itemWidth;
			monthWheel.getLayoutParams().width = itemWidth;
			dayWheel.getLayoutParams().width = itemWidth;
		}
	}

	@Override
	public void onWheelSelected(int index, String item, WheelView view, boolean programmatic) {
		// Re-runs setDate with the wheels' current values so the month and day lists match the new
		// year and month; e.g. moving from a 31-day month to a 30-day one clamps day 31 to 30.
		if (!programmatic) {
			setDate(getYear(), getMonth(), getDay());
		}
	}

	/**
	 * 通知变更日期
	 */
	private void notifyDateChanged(int year, int month, int day) {
		if (this.listener != null) {
			this.listener.onDateChanged(this, year, month, day);// 通知
		}
	}

	/**
	 * 设置日期改变监听
	 */
	public void setOnDateChangedListener(DateChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * 获取choose年
	 */
	public int getYear() {
		int index = yearWheel.getSeletedIndex();// 当前选中项
		return Integer.valueOf(years.get(0)) + index;
	}

	/**
	 * 获取choose月
	 */
	public int getMonth() {
		int index = monthWheel.getSeletedIndex();// 当前选中项
		return index;
	}

	/**
	 * 获取choose日
	 */
	public int getDay() {
		int index = dayWheel.getSeletedIndex();// 当前选中项
		return index + 1;
	}

	/**
	 * 设置日期
	 */
	public void setDate(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		int currentMonth = cal.get(Calendar.MONTH);
		int currentDay = cal.get(Calendar.DAY_OF_MONTH);

		// In the maximum year only months up to the current one are listed.
		int maxYear = Integer.valueOf(years.get(years.size() - 1));
		if (year >= maxYear) {
			//最大年份只显示到当前月
			year = Integer.valueOf(years.get(years.size() - 1));
			setMonthData(currentMonth);
			//计算选中年月的实际天数
			int maxDay = getActualMaxDay(year, month);
			// e.g. current month index 1 in a non-leap year, today the 20th, requested day 25:
			// days 1 to 20 are listed and day 20 is chosen.
			if (month >= currentMonth) {
				setDayData(Math.min(currentDay, maxDay));
				day = Math.min(day, Math.min(currentDay, maxDay));
				month = currentMonth;
			} else {
				setDayData(maxDay);
			}
		} else {
			// Earlier years show all twelve months and the full month, clamping the day; e.g.
			// month 1 of a leap year lists 29 days and day 31 becomes 29.
			setMonthData(11);
			//计算选中年月的实际天数
			int maxDay = getActualMaxDay(year, month);
			setDayData(maxDay);
			day = Math.min(day, maxDay);
		}
		//设置年月日
		yearWheel.setCurrentIndex(year - Integer.valueOf(years.get(0)), false);
		monthWheel.setCurrentIndex(month, false);
		dayWheel.setCurrentIndex(day - 1, false);

		//通知通知变更日期
		notifyDateChanged(getYear(), getMonth(), getDay());
	}

	/**
	 * 获取年月的实际天数
	 */
	private int getActualMaxDay(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// 先设为1号，避免当前日期超出目标月天数时滚动到下个月
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 通过日历设置年月日
	 */
	public void setDateFromCalendar(Calendar cal) {
		setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
	}
}
