package com.ixranor.utils.tools;

import com.ixranor.common.encrypt.MD5;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具, lower-case hex. null is hashed as "".
 */
public class CryptoTool {

	public static String SHA1(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			byte[] bytes = digest.digest((str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
			return String.format("%040x", new BigInteger(1, bytes));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String md5(String str) {
		return MD5.getMD5Str(str);
	}
}
