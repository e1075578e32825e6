/*
 * Formats dates as yyyy-MM-dd strings and checks them against the device clock, using the default
 * Calendar. Week helpers treat Monday as the first day, mapping Calendar's Sunday=1 to Saturday=7
 * onto Monday=1 to Sunday=7. towStr zero-pads the month and day parts.
 */
package com.ixranor.utils.tools;

import com.ixranor.common.useful.StringUtil;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public static final int MAX_HOUR = 6;// 允许的最晚小时
	public static final int MIN_HOUR = 1;// 允许的最早小时

	/**
	 * 
	 * @param n
	 *            返回两位字符串的数字
	 * @return
	 */
	public static String towStr(int n) {
		// For example, 5 gives "05" and 12 gives "12".
		return n < 10 ? "0" + n : "" + n;
	}

	public static String turnScore(String score) {
		if (StringUtil.isEmpty(score)) {
			score = "";
		} else {
			try {
				// A value that does not parse throws, and the empty catch returns the input
				// unchanged.
				long scorelong = Long.valueOf(score);
				// Only values above 10000 are scaled: "123456" becomes 12.3456, formatted as
				// "12.35万", while "10000" stays as it is.
				if (scorelong > 10000) {
					score = new DecimalFormat("#########.##")
							.format(scorelong / 10000.0) + "万";
				}
			} catch (Exception e) {
			}
		}
		return score;
	}

	public static String getFirstDateOfCurrentMonth() {
		Calendar c = Calendar.getInstance();
		String date = c.get(Calendar.YEAR) + "-"
				+ towStr((c.get(Calendar.MONTH)) + 1) + "-" + "01";
		return date;
	}
	
	public static boolean isBeforeThanNow(int num, long date) {
		DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		Calendar last = Calendar.getInstance();
		last.setTimeInMillis(date);
		// For example, a date three days ago with num 2 lands one day ago, so the method returns
		// true.
		last.add(Calendar.DATE, num);// 往后推number天

		boolean than10 = last.getTime().before(new Date());// 如果在当前时间之前
		return than10;
	}

	public static String getFirstDateOfWeek(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		int dd = c.get(Calendar.DAY_OF_WEEK);
		// On Sunday, dd becomes 7, so 1 - dd is -6 and the date moves back to that week's Monday.
		if (dd == 1) {
			dd = 7;
		} else if (dd > 1) {
			dd--;
		}
		c.add(Calendar.DATE, 1 - dd);
		String date = c.get(Calendar.YEAR) + "-"
				+ towStr((c.get(Calendar.MONTH)) + 1) + "-"
				+ towStr(c.get(Calendar.DATE));
		return date;

	}
	
	/**
	 * 
	 * @param week
	 *            day of week
	 * @return
	 */
	public static String getDateOfWeek(String week) {
		if(week == null){
			return "";
		}
		Calendar c = Calendar.getInstance();
		int dd = c.get(Calendar.DAY_OF_WEEK);
		if (week.equals("星期一")) {
			// These offsets use the Sunday-first DAY_OF_WEEK, so when today is Sunday (dd=1) every
			// target lands in the days that follow. For example, Monday gives +1, and on Wednesday
			// (dd=4) Sunday gives +4. A name that matches none of the branches returns today's
			// date.
			c.add(Calendar.DATE, 2 - dd);
		} else if (week.equals("星期二")) {
			c.add(Calendar.DATE, 3 - dd);
		} else if (week.equals("星期三")) {
			c.add(Calendar.DATE, 4 - dd);
		} else if (week.equals("星期四")) {
			c.add(Calendar.DATE, 5 - dd);
		} else if (week.equals("星期五")) {
			c.add(Calendar.DATE, 6 - dd);
		} else if (week.equals("星期六")) {
			c.add(Calendar.DATE, 7 - dd);
		} else if (week.equals("星期日")) {
			c.add(Calendar.DATE, 8 - dd);
		}
		String date = c.get(Calendar.YEAR) + "-"
				+ towStr((c.get(Calendar.MONTH)) + 1) + "-"
				+ towStr(c.get(Calendar.DATE));
		return date;
	}

	public static String getLastDateOfWeek() {
		Calendar c = Calendar.getInstance();
		int dd = c.get(Calendar.DAY_OF_WEEK);
		if (dd == 1) {
			dd = 7;
		} else if (dd > 1) {
			dd--;
		}
		// On Sunday dd is 7, so nothing is added and today is returned.
		c.add(Calendar.DATE, 7 - dd);
		String date = c.get(Calendar.YEAR) + "-"
				+ towStr((c.get(Calendar.MONTH)) + 1) + "-"
				+ towStr(c.get(Calendar.DATE));
		return date;
	}

	/**
	 * 是否处于该月最后两天的指定时段内
	 * 
	 * @return
	 */
	public static boolean isLastDayOfMonth() {
		boolean flag = false;
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DATE);
		int hour = c.get(Calendar.HOUR_OF_DAY);

		c.setTime(new Date());

		int lastDay = c.getActualMaximum(Calendar.DATE);

		// True only on the last two days of the month between hours 1 and 6 inclusive; for
		// example, in a 30-day month that means days 29 and 30.
		if (((day == lastDay || day == (lastDay - 1))
				&& (hour >= MIN_HOUR && hour <= MAX_HOUR))) {
			flag = true;
		}
		return flag;

	}
	
	/**
	 * 是否该月的最后一天
	 * 
	 * @return
	 */
	public static boolean isLastDayOfMonthx() {
		boolean flag = false;
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DATE);

		c.setTime(new Date());

		int lastDay = c.getActualMaximum(Calendar.DATE);

		// Checks the day only, at any hour.
		if (day == lastDay) {
			flag = true;
		}
		return flag;

	}

}
