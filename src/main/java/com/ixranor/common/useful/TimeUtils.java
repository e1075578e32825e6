/*
 * Small time helpers: a sleep that swallows interruption, and a relative-time label for the gap
 * between two dates.
 */
package com.ixranor.common.useful;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	public static void sleep(long time){
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 得到时间差
	 * @param now 当前时间
	 * @param before 之前的时间
	 * @return 显示用的时间差文字
	 */
	public static String getDisplayDate(Date now, Date before) {
		// Checks days, then hours, then minutes, then seconds. Example: a 90-minute gap gives 0
		// days and then 1 hour, so the result is "1小时前". Seven or more days falls through to the
		// yy-MM-dd date of before.
		long between = now.getTime() - before.getTime();
		long days = between / (24 * 3600L * 1000L);
		System.out.println("days = " + days);
		if (days > 0 && days < 7) {
			System.out.println(days + "天前");
			return days + "天前";
		} else if (days <= 0) {
			long hours = between / (3600L * 1000L);
			if (hours > 0 && hours < 24) {
				System.out.println(hours + "小时前");
				return hours + "小时前";
			} else if (hours <= 0) {
				long minutes = between / (60L * 1000L);
				if (minutes > 0 && minutes < 60) {
					System.out.println(minutes + "分钟前");
					return minutes + "分钟前";
				} else if (minutes <= 0) {
					System.out.println(between / 1000L + "秒前");
					return between / 1000L + "秒前";
				}
			}
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
		return sdf.format(before);
	}
}
