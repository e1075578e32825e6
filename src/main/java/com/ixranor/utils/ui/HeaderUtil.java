/*
 * Builds the identity headers sent with requests, plus small helpers for raw HTTP text. getHeaders
 * reads the global Constant fields, adds a fresh timestamp and a random request id, and signs them
 * with createHashCode, so every call yields a new hashCode.
 */
package com.ixranor.utils.ui;

import com.ixranor.config.Channel;
import com.ixranor.config.Constant;
import com.ixranor.utils.tools.CryptoTool;

import java.util.HashMap;
import java.util.UUID;

public class HeaderUtil {
	public static HashMap<String, String> getHeaders() {
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("userId", Constant.USER_ID);
		String imsidn = Constant.MSISDN;
		maps.put("imsidn", imsidn);// 手机号码
		maps.put("phonebymsg", ""
				+ (Constant.PHONE_BY_MSG == true ? 1 : 0));
		maps.put("city", Channel.getCity());// 城市
		maps.put("deviceType", "android");// 设备类型
		String imsi = Constant.IMSI;
		maps.put("imsi", imsi);

		String timestamp = System.currentTimeMillis() + "";

		String requestid = UUID.randomUUID().toString();
		maps.put("timeStamp", timestamp);
		maps.put("requestId", requestid);

		// The hash uses the same imsi, imsidn, requestId and timeStamp values just put in the map,
		// so it matches the headers sent with it.
		maps.put("hashCode",
				createHashCode(maps.get("imsi"),
						maps.get("imsidn"), requestid, timestamp));
		return maps;
	}

	/**
	 * 计算哈希值：md5(sha1(imsi) + sha1(key) + sha1(msdn) + sha1(requestId) + sha1(timestamp))
	 */
	private static String createHashCode(String imsi, String msdn,
			String requestId, String timestamp) {
		String key = "SHARED_KEY_PLACEHOLDER";
		String str = CryptoTool.SHA1(imsi) + CryptoTool.SHA1(key)
				+ CryptoTool.SHA1(msdn) + CryptoTool.SHA1(requestId)
				+ CryptoTool.SHA1(timestamp);
		return CryptoTool.md5(str);
	}

	/**
	 * 创建Http头
	 */
	public static String createHttpHeader(String key, String value) {

		return key + ": " + value + "\r\n";
	}

	/**
	 * 获取状态
	 */
	public static int getStatus(String content) {
		// Takes the token between the first and second spaces. For example, "HTTP/1.1 200 OK"
		// gives "200" and returns 200. A non-numeric token returns -1, but a line with no second
		// space throws from substring before the try is reached.
		int startIndex = content.indexOf(" ");
		String substring = content.substring(startIndex + 1);
		int nextstart = substring.indexOf(" ");
		String substring2 = substring.substring(0, nextstart);

		int status = -1;
		try {
			status = Integer.parseInt(substring2);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return status;
	}
}
