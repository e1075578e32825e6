/*
 * Builds random codes from the current time plus random characters from StringUtil.
 */
package com.ixranor.utils.tools;

import com.ixranor.common.useful.StringUtil;

import java.util.Date;

/**
 * 随机码工具
 */
public class RandCode {
	
	public static String get(){
		StringBuffer sb = new StringBuffer();
		// The timestamp goes first, so codes from different moments sort by time.
		sb.append(StringUtil.getStrDate(new Date(), "yyyyMMddHHmmssSS"));
		sb.append(StringUtil.getRandomStr(6));
		return sb.toString();
	}
	
	public static String getRandomMobile(){
		// A fixed seven-character prefix plus four random characters, so the result is 11
		// characters long.
		return "1890000" + StringUtil.getRandomStr(4);
	}
}
