package com.ixranor.common.encrypt;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要工具
 */
public class MD5 {
	/**
	 * Created on first use and shared by every call; recycle() drops it.
	 */
	private static MessageDigest digest = null;

	/**
	 * 32 lower-case hex digits, so the result can serve as a file name. A null string is hashed
	 * as "".
	 */
	public static synchronized String getMD5Str(String str) {
		if (digest == null) {
			try {
				digest = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
		}
		byte[] bytes = digest.digest((str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, bytes));
	}

	public static synchronized void recycle() {
		digest = null;
	}
}
