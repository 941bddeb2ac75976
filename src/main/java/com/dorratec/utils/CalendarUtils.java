/*
 * Tells whether two epoch-millisecond instants fall on the same calendar day in the default time
 * zone, by comparing both year and day-of-year.
 */
package com.dorratec.utils;

import java.util.Calendar;

public class CalendarUtils {

	public static boolean isSameDay(long left, long right) {
		Calendar leftTime = Calendar.getInstance();
		leftTime.setTimeInMillis(left);
		Calendar rightTime = Calendar.getInstance();
		rightTime.setTimeInMillis(right);
		if (leftTime.get(Calendar.YEAR) == rightTime.get(Calendar.YEAR)
				&& leftTime.get(Calendar.DAY_OF_YEAR) == rightTime.get(Calendar.DAY_OF_YEAR)) {
			return true;
		} else {
			return false;
		}
	}
}
