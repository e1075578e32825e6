package com.ixranor.config;

/**
 * 渠道信息
 */
public class Channel {
	/**
	 * 城市, sent as the "city" request header. This build knows no city, so it is "".
	 */
	public static String getCity() {
		return "";
	}
}
