/*
 * Converts between epoch milliseconds and formatted strings, and finds the start of the hour, day,
 * week or month that holds a timestamp. Hour, day and week starts use arithmetic on the default
 * zone's raw offset, which is captured once, so daylight saving is not applied. Month starts and
 * previous- or next-week results go through a Calendar in the default zone.
 */
package com.telnonix.airrunner.sensor.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

	public static final long ONE_MINUTE = 60 * 1000;
	public static final long ONE_HOUR = 60 * 60 * 1000;
	public static final long ONE_DAY = 60 * 60 * 24 * 1000;
	public static final long ONE_WEEK = 7 * 24 * 60 * 60 * 1000;
	/**
	 * ONE_WEEK still fits in int arithmetic (604,800,000), but ONE_MONTH needs the 30L because
	 * 2,592,000,000 exceeds the int range.
	 */
	public static final long ONE_MONTH = 30L * 24 * 60 * 60 * 1000;
	/**
	 * Raw offset of the default time zone, read once when the class loads; daylight saving and
	 * later zone changes are not reflected.
	 */
	public static final long OFFSET_TIMESET = (TimeZone.getDefault())
			.getRawOffset();

	public static String formatMills(long mills, String pattern) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
		String timeString = sDateFormat.format(mills);
		return timeString;
	}

	public static String formatMills(long mills) {
		return formatMills(mills, "yyyy-MM-dd HH:mm:ss");
	}

	public static long formatString(String timeString, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date = null;
		try {
			date = sdf.parse(timeString);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		// Returns seconds, not milliseconds, unlike formatMills, which takes milliseconds. Parse
		// failures become IllegalArgumentException.
		long mills = date.getTime() / 1000;// 单位秒
		return mills;
	}

	public static long formatString(String timeString) {
		return formatString(timeString, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 获取小时的开始时间
	 * 
	 * @param date
	 * @return
	 */
	public static long getHourBeginTime(long date) {
		// Shifts into local time, truncates to a whole hour, then shifts back.
		return (date + OFFSET_TIMESET) / ONE_HOUR * ONE_HOUR - OFFSET_TIMESET;
	}

	/**
	 * 获取当天时间的开始时间
	 * 
	 * @param date
	 * @return
	 */
	public static long getDayBeginTime(long date) {
		// Example with a +8h offset: 72,000,000 ms plus 28,800,000 gives 100,800,000, which
		// truncates to 86,400,000; subtracting the offset gives 57,600,000, which is local
		// midnight.
		return (date + OFFSET_TIMESET) / ONE_DAY * ONE_DAY - OFFSET_TIMESET;
	}

	/**
	 * 获取下一天时间的开始时间
	 * 
	 * @param date
	 * @return
	 */
	public static long getNextDayBeginTime(long date) {
		// Adding a day before truncating gives the next local midnight, even when the input is
		// exactly midnight.
		return (date + OFFSET_TIMESET + ONE_DAY) / ONE_DAY * ONE_DAY
				- OFFSET_TIMESET;
	}

	/**
	 * 获取本周开始时间
	 * 
	 * @param date
	 * @return
	 */
	public static long getWeekBeginTime(long date) {
		// The epoch fell on a Thursday, so weeks are counted from the Monday three days before it.
		return (date + OFFSET_TIMESET + 3 * ONE_DAY) / ONE_WEEK * ONE_WEEK - 3 * ONE_DAY
				- OFFSET_TIMESET;
	}

	/**
	 * 获取当前月的开始时间
	 * 
	 * @param date
	 * @return
	 */
	public static long getMonthBeginTime(long date) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		// Setting only year, month and date on a cleared Calendar gives local midnight on the 1st.
		cal.set(Calendar.DATE, 1);
		return cal.getTimeInMillis();
	}

	/**
	 * 获取上周开始时间
	 * 
	 * @param date
	 * @return
	 */
	public static long getLastWeekBeginTime(long date) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(date);
		int year = cal.get(Calendar.YEAR);
		int week = cal.get(Calendar.WEEK_OF_YEAR);
		// A week 1 reported in December belongs to the following year, so the year is advanced
		// before the date is rebuilt.
		if (week == 1 && cal.get(Calendar.MONTH) == Calendar.DECEMBER) {
			year++;
		}
		cal.clear();
		cal.set(Calendar.YEAR, year);
		// For week 1, week - 1 is 0, which the lenient Calendar rolls back into the previous year.
		// DAY_OF_WEEK 2 is Monday.
		cal.set(Calendar.WEEK_OF_YEAR, week - 1);
		cal.set(Calendar.DAY_OF_WEEK, 2);
		return cal.getTimeInMillis();
	}

	/**
	 * 获取下周周日开始时间
	 * 
	 * @param date
	 * @return
	 */
	public static long getNextSundayBeginTime(long date) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(date);
		int year = cal.get(Calendar.YEAR);
		int week = cal.get(Calendar.WEEK_OF_YEAR);
		if (week == 1 && cal.get(Calendar.MONTH) == Calendar.DECEMBER) {
			year++;
		}
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.WEEK_OF_YEAR, week + 1);
		// DAY_OF_WEEK 1 is Sunday. Which Sunday falls in week + 1 depends on the Calendar's first
		// day of the week for the default locale.
		cal.set(Calendar.DAY_OF_WEEK, 1);
		return cal.getTimeInMillis();
	}

	/**
	 * 获取上个月的开始时间
	 * 
	 * @param date
	 * @return
	 */
	public static long getLastMonthBeginTime(long date) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		cal.clear();
		cal.set(Calendar.YEAR, year);
		// In January, month - 1 is -1, which the lenient Calendar turns into December of the
		// previous year.
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DATE, 1);
		return cal.getTimeInMillis();
	}

	public static boolean isTheSameDate(long start, long end) {
		Timestamp time1 = new Timestamp(start);
		Timestamp time2 = new Timestamp(end);

		if (time1 != null && time2 != null) {
			// Compares calendar year, month and day in the default time zone, so two instants only
			// minutes apart differ if local midnight falls between them.
			Calendar c1 = Calendar.getInstance();
			c1.setTime(time1);
			int y1 = c1.get(Calendar.YEAR);
			int m1 = c1.get(Calendar.MONTH);
			int d1 = c1.get(Calendar.DATE);

			Calendar c2 = Calendar.getInstance();
			c2.setTime(time2);
			int y2 = c2.get(Calendar.YEAR);
			int m2 = c2.get(Calendar.MONTH);
			int d2 = c2.get(Calendar.DATE);

			if (y1 == y2 && m1 == m2 && d1 == d2) {
				return true;
			}
		} else if (time1 == null && time2 == null) {
			return true;
		}

		return false;
	}
}
