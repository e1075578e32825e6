package com.ixranor.common.useful;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 字符串工具
 */
public class StringUtil {
	private static final Random random = new Random();

	public static StringBuffer getBuffer(int capacity) {
		return new StringBuffer(capacity);
	}

	public static StringBuffer getBuffer() {
		return new StringBuffer();
	}

	/**
	 * null and "" are empty.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * UTF-8 URL编码, null gives "".
	 */
	public static String encode(String s) {
		if (s == null) {
			return "";
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * 0 for null or text that is not a number.
	 */
	public static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * "true" (any case) gives true; null and anything else give false.
	 */
	public static boolean toBoolean(String s) {
		return Boolean.parseBoolean(s);
	}

	public static long toLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 当天日期, yyyy-MM-dd
	 */
	public static String getStrDate() {
		return getStrDate(new Date(), "yyyy-MM-dd");
	}

	public static String getStrDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * len random digits.
	 */
	public static String getRandomStr(int len) {
		StringBuffer sb = new StringBuffer(len);
		for (int i = 0; i < len; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/**
	 * 隐藏手机号中间四位, e.g. 13800001234 → 138****1234. Numbers of seven digits or fewer are
	 * returned as they are.
	 */
	public static String encryptMobile(String mobile) {
		if (mobile == null || mobile.length() <= 7) {
			return mobile;
		}
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}
}
