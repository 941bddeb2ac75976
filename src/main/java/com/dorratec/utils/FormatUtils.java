/*
 * Turns timestamps, birthdays, counts and numbers into display strings, and offers null-tolerant
 * equality checks. The date patterns use US-locale SimpleDateFormat instances that are static and
 * shared by all callers. The relative texts come from string resources reached through
 * AppNavigator's context. formatCountOrText reads the public mutable thresholds on every call.
 */
package com.dorratec.utils;

import android.text.TextUtils;

import com.dorratec.main.AppNavigator;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;
import com.spa.dorratec.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FormatUtils {

	public static int largeNumberThreshold = 100 * 1000;
	public static int thousandThreshold = 1 * 1000;
	public static int countDivisor = 1000;
	private static SimpleDateFormat monthDayFormat = new SimpleDateFormat(
			"MMMM d", Locale.US);
	private static SimpleDateFormat fullDateTimeFormat = new SimpleDateFormat(
			"MMM d, yyyy hh:mm a", Locale.US);
	private static SimpleDateFormat weekTimeFormat = new SimpleDateFormat(
			"EEE hh:mm a", Locale.US);
	private static SimpleDateFormat timeFormat = new SimpleDateFormat(
			"hh:mm a", Locale.US);
	private static SimpleDateFormat weekDateFormat = new SimpleDateFormat(
			"EEE, MMM d, yyyy", Locale.US);
	private static SimpleDateFormat compactDateHourFormat = new SimpleDateFormat(
			"yyyyMMddHH", Locale.US);
	private static SimpleDateFormat monthFormat = new SimpleDateFormat(
			"MMM", Locale.US);
	private static SimpleDateFormat dottedDateFormat = new SimpleDateFormat(
			"yyyy.MM.dd", Locale.US);

	public static String formatMonthDay(long time) {
		return monthDayFormat.format(new Date(time));
	}

	/**
	 * Checks run in order, and each returns: same calendar day gives only the time; the previous
	 * day-of-year in the same year gives the yesterday text plus the time; the same WEEK_OF_YEAR
	 * gives the weekday plus the time; anything else gives the full date and time. Today must be
	 * tested first because today is also in this week.
	 */
	public static String formatRelativeDate(long time) {
		Calendar chatTime = Calendar.getInstance();
		chatTime.setTimeInMillis(time);
		Calendar today = Calendar.getInstance();
		if (chatTime.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& chatTime.get(Calendar.DAY_OF_YEAR) == today
						.get(Calendar.DAY_OF_YEAR)) {
			return timeFormat.format(new Date(time));
		} else if (chatTime.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& chatTime.get(Calendar.DAY_OF_YEAR) == (today
						.get(Calendar.DAY_OF_YEAR) - 1)) {
			return ResourceHelper
					.getString(R.string.chat_conversation_item_date_yesterday)
					+ timeFormat.format(new Date(time));
		} else if (chatTime.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& chatTime.get(Calendar.WEEK_OF_YEAR) == today
						.get(Calendar.WEEK_OF_YEAR)) {
			return weekTimeFormat.format(new Date(time));
		} else {
			return fullDateTimeFormat.format(new Date(time));
		}
	}

	public static String formatCompactDateHour(long time) {
		return compactDateHourFormat.format(new Date(time));
	}

	/**
	 * Expects the first eight characters to be digits laid out as yyyyMMdd. The age drops by one
	 * until this year's birthday is reached. For example, born month 6 day 15 and asked on month 6
	 * day 14 twenty-four years later gives 24 - 1 = 23. A null, short or non-numeric string is
	 * logged and yields -1.
	 */
	public static int getAgeFromBirthday(String birthday) {
		try {
			Calendar now = Calendar.getInstance();
			int currentYear = now.get(Calendar.YEAR);
			int currentMonth = now.get(Calendar.MONTH) + 1;
			int currentDay = now.get(Calendar.DAY_OF_MONTH);
			int year = Integer.parseInt(birthday.substring(0, 4));
			int month = Integer.parseInt(birthday.substring(4, 6));
			int day = Integer.parseInt(birthday.substring(6, 8));
			int age = currentYear - year;
			if (currentMonth < month || currentMonth == month
					&& currentDay < day) {
				age--;
			}
			return age;
		} catch (Exception e) {
			Logger2.printStackTrace(e);
		}
		return -1;
	}

	/**
	 * Applies the same rule to values that are already split, with month counted 1 to 12. The age
	 * is reduced when the current month is earlier, or the same month with an earlier day.
	 */
	public static int calculateAge(int year, int month, int day) {
		Calendar now = Calendar.getInstance();
		int currentYear = now.get(Calendar.YEAR);
		int currentMonth = now.get(Calendar.MONTH) + 1;
		int currentDay = now.get(Calendar.DAY_OF_MONTH);
		int age = currentYear - year;
		if (currentMonth <= month) {
			if (currentMonth == month) {
				if (currentDay < day) {
					age--;
				}
			} else {
				age--;
			}
		}
		return age;
	}

	/**
	 * A null or zero count returns text, or "" when text is null. Below thousandThreshold, the
	 * count gets the R.string.m suffix. Below largeNumberThreshold, it is divided by countDivisor
	 * with truncation and gets R.string.km, so 2500 becomes 2 plus that suffix. Above that, a
	 * non-empty text wins.
	 */
	public static String formatCountOrText(String text, Integer count) {
		if (count == null || count == 0) {
			if (text == null) {
				text = "";
			}
			return text;
		} else {
			String fullText = AppNavigator.getInstance().getContext()
					.getString(R.string.m);
			String abbText = AppNavigator.getInstance().getContext()
					.getString(R.string.km);
			String result;
			if (count < thousandThreshold) {
				result = count + fullText;
			} else if (count < largeNumberThreshold) {
				result = (count / countDivisor) + abbText;
			} else if (TextUtils.isEmpty(text)) {
				result = (count / countDivisor) + abbText;
			} else {
				result = text;
			}
			return result;
		}
	}

	/**
	 * Treats its argument as epoch seconds, because formatTimeAgo subtracts it from the current
	 * time. The long literal keeps the multiplication from overflowing int.
	 */
	public static String formatSecondsAgo(int secondsAgo) {
		long milliSeconds = secondsAgo * 1000l;
		return formatTimeAgo(milliSeconds);
	}

	/**
	 * Splits the elapsed milliseconds into units, moving to the next unit only when the previous
	 * one strictly exceeds its limit, and shows the largest unit that is set. For example, 7500 s
	 * becomes 125 minutes, then 2 hours with 5 minutes left, giving 2 plus the hours text.
	 */
	public static String formatTimeAgo(long time) {
		// 当前时间与传入时间的间隔（毫秒），依次拆分成秒、分、小时、天、周
		long different = System.currentTimeMillis() - time;
		// 定义 变形时间
		long transformSecond = -1;
		long transformMinute = -1;
		long transformHour = -1;
		long transformDay = -1;
		long transformWeek = -1;
		String  changeTime = ""  ; // 所返回的值

		// 定义 余数
		long minuteMod = -1;

		// 第一次拆分
		transformSecond = different / 1000;
		// 第二次拆分，这里的倒数第一个单位，是以秒
		if ( transformSecond > 60 ) {
			transformMinute = transformSecond / 60;
			minuteMod = transformSecond % 60;
		}
		// 第三次拆分，分钟只保留不足一小时的部分
		if ( transformMinute > 60 ) {
			transformHour = transformMinute / 60;
			transformMinute %= 60;
		}
		// 第四次拆分
		if ( transformHour > 24 ) {
			transformDay = transformHour / 24;
			transformHour %= 24;
		}
		// 第五次拆分
		if ( transformDay > 7 ) {
			transformWeek = transformDay / 7;
			transformDay %= 7;
		}
		// 第六次拆分：超过4周直接显示日期
		if ( transformWeek >= 4 ) {
			// At four or more weeks (28+ days), shows the month-day-year date without zero padding
			// instead of a relative text.
			Date date = new Date( time );
			Calendar calendar = Calendar.getInstance();
			calendar.setTime( date );// 把创建的date来设置

			int yuefen = calendar.get( Calendar.MONTH ) + 1;
			int day2 = calendar.get( Calendar.DAY_OF_MONTH );
			int year = calendar.get( Calendar.YEAR );
			changeTime = yuefen + "-" + day2 + "-" +year;
			return changeTime;
		}
		if ( transformWeek > 0 ) {
			if ( transformWeek == 1 ){
				changeTime = transformWeek + AppNavigator.getInstance().getContext().getResources().getString(R.string.moment_time_week);
			} else {
				changeTime = transformWeek + AppNavigator.getInstance().getContext().getResources().getString(R.string.moment_time_weeks);
			}
		} else if ( transformDay > 0 ) {
			if ( transformDay == 1 ){
				changeTime = transformDay + AppNavigator.getInstance().getContext().getResources().getString(R.string.moment_time_day);
			} else {
				changeTime = transformDay + AppNavigator.getInstance().getContext().getResources().getString(R.string.moment_time_days);
			}
		} else if ( transformHour > 0) {
			if ( transformHour == 1 ){
				changeTime = transformHour + AppNavigator.getInstance().getContext().getResources().getString(R.string.moment_time_hour);;
			} else {
				changeTime = transformHour + AppNavigator.getInstance().getContext().getResources().getString(R.string.moment_time_hours);;
			}
		} else if (transformMinute > 1) {
			if ( transformMinute == 1 ){
				changeTime = transformMinute + AppNavigator.getInstance().getContext().getResources().getString(R.string.moment_time_minute);;
			} else {
				changeTime = transformMinute + AppNavigator.getInstance().getContext().getResources().getString(R.string.moment_time_minutes);;
			}

		} else if ( different > 0) {
			changeTime = AppNavigator.getInstance().getContext().getResources().getString(R.string.moment_time_just_now);
		} else {
			// Reached when the gap is zero or negative, such as a timestamp ahead of the device
			// clock. It is logged and still shown as just now.
			Logger2.log("solo", "erro   :" + different);
			changeTime = AppNavigator.getInstance().getContext().getResources().getString(R.string.moment_time_just_now);
		}
		return changeTime;
	}

	public static boolean equalsNullSafe(String a, String b) {
		if (a == null && b == null) {
			return true;
		}
		if (a == null || b == null) {
			return false;
		}
		return a.equals(b);
	}

	/**
	 * Two nulls, or two lists that ValueUtils.sizeOf reports as empty, count as equal. Otherwise
	 * List.equals compares the elements in order.
	 */
	public static boolean listsEqual(List<?> a, List<?> b) {
		if (a == null && b == null) {
			return true;
		}
		if (ValueUtils.sizeOf(a) == 0 && ValueUtils.sizeOf(b) == 0) {
			return true;
		}
		if (a == null || b == null) {
			return false;
		}
		return a.equals(b);
	}

	/**
	 * Appends the current epoch milliseconds directly, with no separator.
	 */
	public static String appendTimestamp(String message) {
		return message + System.currentTimeMillis();
	}

	/**
	 * Reverses the digits, cuts them into groups of three from the units end with a comma after
	 * each, drops a trailing comma and reverses back. For example, 1234567 becomes 7654321, then
	 * 765,432,1, then 1,234,567.
	 */
	public static String formatThousands(int num) {
		StringBuilder sb = new StringBuilder("" + num);
		String reverse = sb.reverse().toString(); // 将字符串翻转
		String num4reverse = "";
		for (int i = 0; i < reverse.length(); i++) {
			// 在字符串逢3个位置插入 ， 号
			if (i * 3 + 3 > reverse.length()) {
				num4reverse += reverse.substring(i * 3,
						reverse.length());
				break;
			}
			num4reverse += reverse.substring(i * 3, i * 3 +  3)  + ",";
		}
		// 去掉末尾的（有可能有）  ,
		if (num4reverse.endsWith(",")) {
			num4reverse = num4reverse.substring(0,
					num4reverse.length() - 1);
		}
		return new StringBuilder(num4reverse).reverse().toString();
	}


	/**
	 * Null, zero or negative gives ""; from 1000 up, the value is truncated to whole thousands
	 * plus K+, so 1999 shows 1K+.
	 */
	public static String formatFollowerCount(Integer num) {
		String followNum = "";
		if (num != null && num > 0) {
			if (num >= 1000) {
				followNum = num/1000 + "K+";
			}
			else {
				followNum = num + "";
			}
		}
		return followNum;
	}

	/**
	 * Any parse failure, including null or non-numeric input, leaves defaultValue.
	 */
	public static int parseIntOrDefault(String str, int defaultValue) {
		int returnValue = defaultValue;
		try {
			returnValue = Integer.valueOf(str);
		} catch (Exception e) {
		}
		return returnValue;
	}
}
