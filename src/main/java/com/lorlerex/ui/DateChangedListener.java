package com.lorlerex.ui;

/**
 * Month is zero-based like Calendar.MONTH; day starts at 1.
 */
public interface DateChangedListener {

	/**
	 * 处理时间改变更新事件
	 * @param picker DateWheelView实例
	 * @param newYear 新的年
	 * @param newMonth 新的月
	 * @param newDay 新的日
	 */
	void onDateChanged(DateWheelView picker, int newYear, int newMonth, int newDay);
}
