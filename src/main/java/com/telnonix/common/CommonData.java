/*
 * Builds two device identifiers and caches them in static fields that the whole process shares: a
 * user ID from the telephony device ID or the Wi-Fi MAC plus a creation time, and a shortened IMSI
 * that is also saved to shared preferences. init fills both caches. Each getter builds its value
 * only while its cache is null, except that a user ID made from a placeholder MAC is rebuilt once
 * a real MAC appears.
 */
package com.telnonix.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telnonix.airrunner.sensor.utils.TextUtils;
import com.telnonix.monitorservice.PhoneInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonData {

	public static final String PRE_NAME = "commondata";
	public static final String PRE_VALUE_TITLE_USERID = "userid";
	public static final String PRE_VALUE_TITLE_IMSI = "imsi";
	
	private static String UserId = null;
	/**
	 * True only while UserId was built from the placeholder MAC, which tells later getUserId calls
	 * to try a real MAC.
	 */
	private static boolean UserIdJudge = false;
	private static String Imsi = null;
	
	public static void init(Context context) {
		UserId = getUserId(context);
		Imsi = getImsi(context);
		Log.v("CommonData", "init中的IMSI是：" + Imsi);
	}
		
	/**
	 * Uses the toMD5 value of the device ID, or failing that of the Wi-Fi MAC, followed by a
	 * 14-digit local time, so an ID built at 14:05:09 ends in 140509. If toMD5 returns null,
	 * UserId stays null and the next call tries again.
	 */
	public static String getUserId(Context context) {
		if (UserId == null) {
			if (UserId == null || UserId.length() == 0) {
			String DeviceID = getDeviceId(context);
			if (DeviceID != null && DeviceID.length() > 0) {
				if (TextUtils.toMD5(DeviceID) != null) {
					SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
					UserId = TextUtils.toMD5(DeviceID)
							+ df.format(new Date());
					UserIdJudge = false;
				}
			} else {
				WifiManager wifi = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiinfo = wifi.getConnectionInfo();
				String mac = wifiinfo.getMacAddress();
				if (mac == null) {
					mac = "00:00:00:00:00:00";
					SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
					UserId = TextUtils.toMD5(mac)
							+ df.format(new Date());
					UserIdJudge = true;
				} else if (TextUtils.toMD5(mac) != null) {
					SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

					UserId = TextUtils.toMD5(mac)
							+ df.format(new Date());
					UserIdJudge = false;
				}
			}
		} 
			} else {
			// A placeholder-based ID is replaced, with a new timestamp, once a real MAC is
			// reported; until then the old ID is returned.
			if (UserIdJudge) {
				WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiinfo = wifi.getConnectionInfo();
				String mac = wifiinfo.getMacAddress();
				if (mac == null) {
					return UserId;
				} else if (TextUtils.toMD5(mac) != null) {
					SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

					UserId = TextUtils.toMD5(mac) + df.format(new Date());
					UserIdJudge = false;
				}
			}
		}
		return UserId;
	}
	
	public static String getImsi(Context context) {
		if (Imsi == null) {
			SharedPreferences preferences = context.getSharedPreferences(PRE_NAME, Context.MODE_MULTI_PROCESS);
			String lastImsi = preferences.getString(PRE_VALUE_TITLE_IMSI, "");			
			String rawImsi = PhoneInfo.getImsi(context);
			// Keeps at most the first 10 characters, so a 15-digit IMSI is cut to 10; a null
			// result leaves the cache null for a retry, but an empty string stays cached.
			Imsi = (rawImsi != null && rawImsi.length() > 10) ? rawImsi.substring(0, 10) : rawImsi;
			if (Imsi != null && Imsi.length() > 0) {
				// Only a non-empty value that differs from the stored one is written, and commit
				// writes it synchronously.
				if (!lastImsi.equals(Imsi)) {
					preferences.edit().putString(PRE_VALUE_TITLE_IMSI, Imsi).commit();
				}
			}
		}
		return Imsi;
	}
	
	/**
	 * 功能描述：获取设备的唯一标识
	 * 
	 * @return string
	 */
	public static synchronized String getDeviceId(Context mContext) {
		TelephonyManager telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}
}
