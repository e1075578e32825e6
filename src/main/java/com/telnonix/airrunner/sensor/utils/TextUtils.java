package com.telnonix.airrunner.sensor.utils;

import com.ixranor.common.encrypt.MD5;

public class TextUtils {

	/**
	 * Hex MD5 of text, from the app's one digest routine.
	 */
	public static String toMD5(String text) {
		return MD5.getMD5Str(text);
	}
}
