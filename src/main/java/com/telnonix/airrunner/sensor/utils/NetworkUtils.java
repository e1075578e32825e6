/*
 * Static helpers that query the Android connectivity, Wi-Fi and telephony services for connection
 * state, network type and addresses, plus formatters that turn byte counts, speeds and signal
 * strengths into display strings. Each query fetches its system service from the passed Context on
 * every call, and no manager is kept. The only shared state is a cache of the mobile network type:
 * setMobileNetworkType must run before getMobileNetworkTypeName and getMobileNetworkTypeName1
 * return anything but their initial values. Several switch tables map the same TelephonyManager
 * constants, so a new type has to be added to each of them.
 */
package com.telnonix.airrunner.sensor.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.List;

public class NetworkUtils {

	/**
	 * Generation codes returned by getNetworkGenerationType and read by
	 * getNetworkGenerationTypeName. UNKNOW (255) is given to unlisted subtypes and is shown as
	 * "unknown".
	 */
	public final static int NET_GENERATION_TYPE_2G = 0;
	public final static int NET_GENERATION_TYPE_3G = 1;
	public final static int NET_GENERATION_TYPE_4G = 2;
	public final static int NET_GENERATION_TYPE_UNKNOW = 255;

	/**
	 * Values that getOperator returns. The listed SIM operator codes map to the first three, and
	 * anything else, including a null operator, maps to OPERATOR_UNKOWN.
	 */
	public final static String OPERATOR_CHINAMOBILE = "cmcc";
	public final static String OPERATOR_CHINAUNICOM = "chinaunicom";
	public final static String OPERATOR_CHINATELECOM = "chinanet";
	public final static String OPERATOR_UNKOWN = "unkown";

	/**
	 * Cache filled by setMobileNetworkType: the display name, the int code from
	 * getMobileNetworkName1, and the raw type last seen. Until the first set call, the getters
	 * return "" and Integer.MAX_VALUE.
	 */
	private static String mMobileNetworkType = "";
	private static int mMobileNetworkType1 = Integer.MAX_VALUE;

	/**
	 * Starts at -1 so that the first call with any real network type fills the cache.
	 */
	private static int mNetworkType = -1;

	public static void setMobileNetworkType(int mobileNetworkType) {
		// Both cached values are recomputed only when the type changes, so repeated calls with the
		// same type do nothing.
		if (mNetworkType != mobileNetworkType) {
			mMobileNetworkType = getMobileNetworkName(mobileNetworkType);
			mMobileNetworkType1 = getMobileNetworkName1(mobileNetworkType);
			mNetworkType = mobileNetworkType;
		}
	}

	/**
	 * Returns false when there is no active network at all. Otherwise it asks the active
	 * NetworkInfo whether it is available, which is not the same as connected.
	 */
	public static Boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		return info.isAvailable();

	}

	public static Boolean isMobileNetworkAvailable(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Looks up the mobile network specifically, whether or not it is the active one. Only
		// State.CONNECTED gives true, and a null info gives false.
		NetworkInfo mobileInfo = connectMgr.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);
		if (mobileInfo == null) {
			return false;
		}
		State mobileState = mobileInfo.getState();
		if (State.CONNECTED == mobileState) {
			return true;
		} else {
			return false;
		}
	}

	public static Boolean isWifiNetworkAvailable(Context context) {
		// A null context returns false before any service lookup.
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		State state = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();
		if (State.CONNECTED == state) {
			return true;
		} else {
			return false;
		}
	}

	public static WifiInfo getWifiInfo(Context context) {
		WifiManager wifiManager = ((WifiManager) context
				.getSystemService(Context.WIFI_SERVICE));
		// Current connection info from WifiManager; getWifiName reads the SSID from it.
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		return wifiInfo;
	}

	public static NetworkInfo getWifiNetworkInfo(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		return wifiInfo;
	}

	public static String getWifiName(Context context) {
		WifiInfo wifiInfo = getWifiInfo(context);
		// Stays null when there is no WifiInfo; otherwise it is the SSID exactly as WifiInfo
		// reports it.
		String wifiName = null;
		if (wifiInfo != null) {
			wifiName = wifiInfo.getSSID();
		}
		return wifiName;
	}

	/**
	 * 检测WIFI网络是否可用
	 */
	public static Boolean isWifiConnected(Context context) {
		// 获取WifiManager
		WifiManager wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		// Checks only that Wi-Fi is on and the supplicant has completed an association. It does
		// not look at the NetworkInfo connection state the way isWifiNetworkAvailable does.
		if (wifiMgr.isWifiEnabled()
				&& (wifiMgr.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED)) {
			/* WIFI开关打开，且连接上一个无线网络 */
			return true;
		} else {
			return false;
		}

	}

	public static Boolean isWifiEnabled(Context context) {
		// 获取WifiManager
		WifiManager wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		return wifiMgr.isWifiEnabled();
	}

	public static int getWifiState(Context context) {
		// 获取WifiManager
		WifiManager wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		return wifiMgr.getWifiState();
	}

	/**
	 * Returns the results of the last scan that WifiManager holds; this method does not start a
	 * scan.
	 */
	public static List<ScanResult> getScanResults(Context context) {
		WifiManager wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		return wifiMgr.getScanResults();
	}

	public static int getNetworkValue(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Raw TelephonyManager network type constant; is3GNetwork(Context) feeds it into its
		// lookup table.
		return tm.getNetworkType();
	}

	public static int getNetworkTypeName1(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Gives the ConnectivityManager type of the active network, or Integer.MAX_VALUE as the
		// marker for no active network.
		int result = Integer.MAX_VALUE;
		result = info == null ? Integer.MAX_VALUE : info.getType();
		return result;
	}

	public static String getNetworkTypeName(Context context) {
		// "no" is kept both when there is no active network and when the active network is neither
		// mobile nor Wi-Fi.
		String result = "no";
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null) {
			result = "no";
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			// For mobile, the subtype is the TelephonyManager network type, so it goes through the
			// generation table and comes out as "2G", "3G", "4G" or "unknown".
			int networkGenerationType = getNetworkGenerationType(info
					.getSubtype());
			result = getNetworkGenerationTypeName(networkGenerationType);
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			// For Wi-Fi, the NetworkInfo's own type name is returned.
			result = info.getTypeName();
		}
		return result;
	}

	public static String getNetworkGenerationTypeName(int networkGenerationType) {
		// Any code other than the three generation constants, including
		// NET_GENERATION_TYPE_UNKNOW, yields "unknown".
		String typename = "unknown";
		switch (networkGenerationType) {
		case NET_GENERATION_TYPE_2G:
			typename = "2G";
			break;
		case NET_GENERATION_TYPE_3G:
			typename = "3G";
			break;
		case NET_GENERATION_TYPE_4G:
			typename = "4G";
			break;

		default:
			break;
		}
		return typename;
	}

	/**
	 * Maps each listed TelephonyManager type to a fixed int code, which is cached as
	 * mMobileNetworkType1. TD_SCDMA, IWLAN and the literal 19 all share code 19, and unlisted
	 * types give Integer.MAX_VALUE.
	 */
	public static int getMobileNetworkName1(int networkType) {
		int result;
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_LTE:
			result = 13;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			result = 15;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			result = 10;
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			result = 8;
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			result = 9;
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			result = 14;
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			result = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			result = 2;
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			result = 1;
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			result = 4;
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			result = 7;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			result = 5;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			result = 6;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			result = 12;
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			result = 11;
			break;
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
		case TelephonyManager.NETWORK_TYPE_IWLAN:
		case 19:
			result = 19;
			break;
		case TelephonyManager.NETWORK_TYPE_GSM:
			result = 16;
			break;
		default:
			result = Integer.MAX_VALUE;
			break;
		}
		return result;
	}

	/**
	 * Display-name counterpart of getMobileNetworkName1 with the same case groups: TD_SCDMA, IWLAN
	 * and 19 all read "TD-SCDMA", and unlisted types read "UNKNOW". Keep the two switches in step
	 * when adding a type.
	 */
	public static String getMobileNetworkName(int networkType) {
		String result;
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_IDEN:
			result = "IDEN";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			result = "LTE";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			result = "HSPAP";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			result = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			result = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			result = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			result = "EHRPD";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			result = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			result = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			result = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			result = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			result = "1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			result = "EVDO_0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			result = "EVDO_A";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			result = "EVDO_B";
			break;

		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
		case TelephonyManager.NETWORK_TYPE_IWLAN:
		case 19:
			result = "TD-SCDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_GSM:
			result = "GSM";
			break;
		default:
			result = "UNKNOW";
			break;
		}
		return result;
	}

	/**
	 * The context is ignored; the value comes from the cache that setMobileNetworkType fills.
	 */
	public static String getMobileNetworkTypeName(Context context) {
		return mMobileNetworkType;
	}

	public static int getMobileNetworkTypeName1(Context context) {
		return mMobileNetworkType1;
	}

	public static Boolean isValidIp(int paramInt) {
		String paramIpString = new StringBuilder()
				.append(paramInt & 0xFF).append(".")
				.append(paramInt >> 8 & 0xFF).toString();
		paramIpString = new StringBuilder().append(paramIpString)
				.append(".").append(paramInt >> 16 & 0xFF).toString();
		paramIpString = new StringBuilder().append(paramIpString)
				.append(".").append(paramInt >> 24 & 0xFF).toString();

		return isValidIp(paramIpString);
	}

	public static Boolean isValidIp(String paramIpString) {
		// Rejects the all-zero, broadcast and loopback strings by exact match, plus any string
		// starting with "169.254."; every other string is accepted as is.
		if ((paramIpString.equals("0.0.0.0"))
				|| (paramIpString.equals("255.255.255.255"))
				|| (paramIpString.equals("127.0.0.1"))) {
			return false;
		}
		if (paramIpString.indexOf("169.254.") == 0)
			return false;
		return true;
	}

	public static Boolean isGateWayValid(int paramInt1, int paramInt2,
			int paramInt3) {
		// True when both addresses agree on every bit set in the mask, which is the second
		// argument. Example: 0x0105 and 0x01FE under mask 0xFF00 both give 0x0100, so the result
		// is true.
		if ((paramInt1 & paramInt2) == (paramInt3 & paramInt2)) {
			return true;
		}
		return false;
	}

	public static String getByteToString(double byteCount) {
		// Zero or negative input returns "0B" before any scaling.
		if (byteCount <= 0) {
			return "0B";
		}
		String[] strArrayUnit = { "B", "KB", "MB", "GB", "TB" };
		int unitNum = 0;
		int unitlen = 1024;
		// Scales while the value exceeds 1000, dividing by 1024 each step and stopping at TB.
		// Example: for 1500, 1500/1000 > 1, so 1500/1024 = 1.46 and the result is "1.46KB"; 1000
		// stays "1000.00B".
		while (byteCount / 1000 > 1 && unitNum < (strArrayUnit.length - 1)) {
			byteCount /= unitlen;
			unitNum++;
		}
		DecimalFormat df = new DecimalFormat("#0.00");
		String result = df.format(byteCount) + strArrayUnit[unitNum];
		return result;
	}

	public static String getRoundingByteToString(double byteCount) {
		if (byteCount <= 0) {
			return "0B";
		}
		String[] strArrayUnit = { "B", "KB", "MB", "GB", "TB" };
		int unitNum = 0;
		int unitlen = 1024;
		// Same scaling as getByteToString but formatted without decimals, so 1500 gives "1KB".
		while (byteCount / 1000 > 1 && unitNum < (strArrayUnit.length - 1)) {
			byteCount /= unitlen;
			unitNum++;
		}
		DecimalFormat df = new DecimalFormat("#0");
		String result = df.format(byteCount) + strArrayUnit[unitNum];
		return result;
	}

	public static String getByteToString(String byteLength) {
		// Parses the text as a long, so non-numeric text throws NumberFormatException.
		return getByteToString(Long.parseLong(byteLength));
	}

	public static String getByteToSpeedString(double byteCount) {
		if (byteCount <= 0) {
			return "0B/s";
		}
		// Same scaling as getByteToString with per-second units; zero or less gives "0B/s".
		String[] strArrayUnit = { "B/s", "KB/s", "MB/s", "GB/s", "TB/s" };
		int unitNum = 0;
		int unitlen = 1024;
		while (byteCount / 1000 > 1 && unitNum < (strArrayUnit.length - 1)) {
			byteCount /= unitlen;
			unitNum++;
		}
		DecimalFormat df = new DecimalFormat("#0.00");
		String result = df.format(byteCount) + strArrayUnit[unitNum];
		return result;
	}

	public static String getBitToSpeedString(double byteCount) {
		if (byteCount <= 0) {
			return "0bps";
		}
		// Converts bytes to bits before scaling. Example: 200 bytes become 1600 bits, and
		// 1600/1024 = 1.5625 gives "1.56Kbps".
		byteCount *= 8;
		String[] strArrayUnit = { "bps", "Kbps", "Mbps", "Gbps", "Tbps" };
		int unitNum = 0;
		int unitlen = 1024;
		while (byteCount / 1000 > 1 && unitNum < (strArrayUnit.length - 1)) {
			byteCount /= unitlen;
			unitNum++;
		}
		DecimalFormat df;
		// Values that stay in bps are printed as whole numbers; scaled values keep two decimals.
		if (unitNum == 0) {
			df = new DecimalFormat("#0");
		} else {
			df = new DecimalFormat("#0.00");
		}
		String result = df.format(byteCount) + strArrayUnit[unitNum];
		return result;
	}

	public static String getByteToKB(double byteCount) {
		DecimalFormat df;
		// Always reports KB/s and uses fewer decimals as the value grows. Below 10240 bytes it
		// keeps two (5000 gives "4.88 KB/s"), up to 102400 it keeps one (20480 gives "20.0 KB/s"),
		// and beyond that none.
		if (byteCount < 1024 * 10) {
			df = new DecimalFormat("#0.00");
		} else if (byteCount <= 1024 * 100) {
			df = new DecimalFormat("#0.0");
		} else {
			df = new DecimalFormat("#0");
		}
		String result = df.format(byteCount / 1024) + " KB/s";
		return result;
	}

	public static boolean is3GNetwork(Context context) {
		boolean r = false;
		// Reads the current type from TelephonyManager and classifies it with the same table as
		// is3GNetwork(int); LTE and unlisted types count as not 3G.
		int strNetworkType = getNetworkValue(context);

		switch (strNetworkType) {
		case TelephonyManager.NETWORK_TYPE_CDMA:
			r = false;
			break;

		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_GPRS:
			r = false;
			break;

		case TelephonyManager.NETWORK_TYPE_EDGE:
			r = false;
			break;

		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_1xRTT:
			r = false;
			break;

		case TelephonyManager.NETWORK_TYPE_HSDPA:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_HSPA:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_HSUPA:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_HSPAP:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_UMTS:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_EHRPD:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			r = true;
			break;
		case TelephonyManager.NETWORK_TYPE_IWLAN:
			r = true;
			break;
		case TelephonyManager.NETWORK_TYPE_GSM:
			r = false;
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			r = false;
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			r = false;
			break;
		default:
			r = false;
			break;
		}
		return r;
	}

	/**
	 * Same table as the Context overload, for a type the caller already has; keep both switches
	 * identical.
	 */
	public static boolean is3GNetwork(int strNetworkType) {
		boolean r = false;

		switch (strNetworkType) {
		case TelephonyManager.NETWORK_TYPE_CDMA:
			r = false;
			break;

		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_GPRS:
			r = false;
			break;

		case TelephonyManager.NETWORK_TYPE_EDGE:
			r = false;
			break;

		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_1xRTT:
			r = false;
			break;

		case TelephonyManager.NETWORK_TYPE_HSDPA:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_HSPA:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_HSUPA:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_HSPAP:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_UMTS:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_EHRPD:
			r = true;
			break;

		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			r = true;
			break;
		case TelephonyManager.NETWORK_TYPE_IWLAN:
			r = true;
			break;
		case TelephonyManager.NETWORK_TYPE_GSM:
			r = false;
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			r = false;
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			r = false;
			break;
		default:
			r = false;
			break;
		}
		return r;
	}

	/**
	 * Classifies a TelephonyManager type as 2G, 3G or 4G. GSM is not listed here, so it maps to
	 * NET_GENERATION_TYPE_UNKNOW, whereas is3GNetwork simply returns false for it.
	 */
	public static int getNetworkGenerationType(int strNetworkType) {
		int r = NET_GENERATION_TYPE_UNKNOW;

		switch (strNetworkType) {
		case TelephonyManager.NETWORK_TYPE_CDMA:
			r = NET_GENERATION_TYPE_2G;
			break;

		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			r = NET_GENERATION_TYPE_3G;
			break;

		case TelephonyManager.NETWORK_TYPE_GPRS:
			r = NET_GENERATION_TYPE_2G;
			break;

		case TelephonyManager.NETWORK_TYPE_EDGE:
			r = NET_GENERATION_TYPE_2G;
			break;

		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			r = NET_GENERATION_TYPE_3G;
			break;

		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			r = NET_GENERATION_TYPE_3G;
			break;

		case TelephonyManager.NETWORK_TYPE_1xRTT:
			r = NET_GENERATION_TYPE_2G;
			break;

		case TelephonyManager.NETWORK_TYPE_HSDPA:
			r = NET_GENERATION_TYPE_3G;
			break;

		case TelephonyManager.NETWORK_TYPE_HSPA:
			r = NET_GENERATION_TYPE_3G;
			break;

		case TelephonyManager.NETWORK_TYPE_HSUPA:
			r = NET_GENERATION_TYPE_3G;
			break;

		case TelephonyManager.NETWORK_TYPE_HSPAP:
			r = NET_GENERATION_TYPE_3G;
			break;

		case TelephonyManager.NETWORK_TYPE_UMTS:
			r = NET_GENERATION_TYPE_3G;
			break;

		case TelephonyManager.NETWORK_TYPE_EHRPD:
			r = NET_GENERATION_TYPE_3G;
			break;

		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			r = NET_GENERATION_TYPE_3G;
			break;
		case TelephonyManager.NETWORK_TYPE_IWLAN:
			r = NET_GENERATION_TYPE_3G;
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			r = NET_GENERATION_TYPE_2G;
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			r = NET_GENERATION_TYPE_4G;
			break;
		default:
			r = NET_GENERATION_TYPE_UNKNOW;
			break;
		}
		return r;
	}

	/**
	 * 打开系统的无线设置连面
	 * 
	 * @param context
	 */
	public static void openWirelessSettings(Context context) {
		Intent intent = new Intent(
				android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		// NEW_TASK is required because the context passed in may not be an Activity, and starting
		// an activity from a non-Activity context needs this flag.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);
	}

	/**
	 * 打开系统的wifi设置连面
	 * 
	 * @param context
	 */
	public static void openWifiSettings(Context context) {
		Intent intent = new Intent(
				android.provider.Settings.ACTION_WIFI_SETTINGS);
		// Same flag requirement as openWirelessSettings.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);
	}

	public static boolean checkInternetPermission(PackageManager pm,
			ApplicationInfo info) {
		String permName = Manifest.permission.INTERNET;
		// Asks the package manager whether the given app's package holds the INTERNET permission.
		return pm.checkPermission(permName, info.packageName) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Ping检查host是否可连通
	 * 
	 * @param host
	 * @return
	 * @throws UnknownHostException
	 * @throws IOException
	 */
	public static boolean isReachable(String host) throws UnknownHostException,
			IOException {
		boolean isOK = false;

		// Resolves the host first, which may involve a DNS lookup and throws UnknownHostException
		// on failure, then probes it with a 10000 ms timeout.
		isOK = InetAddress.getByName(host).isReachable(10000);

		return isOK;
	}

	/**
	 * 设置WIFI状态
	 * 
	 * @param context
	 * @param enabled
	 * @return
	 */
	public static boolean setWifiEnable(Context context,boolean enabled) {
		boolean result = false;
		WifiManager wifiManager = ((WifiManager) context
				.getSystemService(Context.WIFI_SERVICE));
		// If Wi-Fi is already in the requested state, the call succeeds with no toast. Otherwise a
		// toast is shown and the result of WifiManager.setWifiEnabled is returned.
		if (wifiManager.isWifiEnabled() == enabled) {
			result = true;
		} else {
			Toast.makeText(context, (enabled ? "打开" :"关闭") + "WIFI", Toast.LENGTH_SHORT)
					.show();
			result = wifiManager.setWifiEnabled(enabled);
		}

		// Enabling always ends by opening the Wi-Fi settings screen, even when Wi-Fi was already
		// on; disabling never opens it.
		if (enabled) {
			openWifiSettings(context);
		}

		return result;
	}

	public static String formatWifiRxlevel(int rxlevel) {
		// calculateSignalLevel buckets the RSSI into levels 0 to 4, each with its own label, and
		// the dBm value is then inserted into the chosen label.
		int evaluate = WifiManager
				.calculateSignalLevel(rxlevel, 5);

		String fItem = "";
		switch (evaluate) {
		case 4:
			fItem = "好(%s dBm)";
			break;
		case 3:
			fItem = "较好(%s dBm)";
			break;
		case 2:
			fItem = "一般(%s dBm)";
			break;
		case 1:
			fItem = "弱(%s dBm)";
			break;
		case 0:
			fItem = "很差(%s dBm)";
			break;
		}

		return String.format(fItem,rxlevel);
	}
	
	public static String formatMobileRxLevel(int rxlevel){
		// Appends the raw dBm value to the label chosen by getMobileRexlevelEvaluate.
		return String.format(getMobileRexlevelEvaluate(rxlevel) + "(%s dBm)",rxlevel);
	}
	
	private static String getMobileRexlevelEvaluate(int level){
		String evaluateLevels[] = {"差","弱","一般","好","很好","强"};
		// The thresholds are ascending, and index counts how many of them the level reaches before
		// one lies above it. Example: -82 passes -95 and -85 but is below -80, so the index is 2
		// and the label is "一般". Below -95 gives 0, and -60 or more gives 5, the last label.
		int[] rexlevel = {-95,-85,-80,-70,-60};
		int index = 0;
		for(int rex : rexlevel){
			if(level < rex){
				break;
			}
			index ++;
		}
	
		return evaluateLevels[index];
	}
	
	public static boolean getMobileDataStatus(Context context) throws NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Calls getMobileDataEnabled on the manager's class by reflection with no arguments. A
		// missing method surfaces as NoSuchMethodException and a failure inside it as
		// InvocationTargetException; both pass to the caller.
		Class cmClass = cm.getClass();
		Class[] argClasses = null;
		Object[] argObject = null;

		Boolean isOpen = false;
		Method method = cmClass.getMethod("getMobileDataEnabled", argClasses);

		isOpen = (Boolean) method.invoke(cm, argObject);

		return isOpen;
	}

	/**
	 * 获取运营商
	 * 
	 * @param context
	 * @return
	 */
	public static String getOperator(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM operator string is compared against fixed codes: three codes map to
		// OPERATOR_CHINAMOBILE, and one code maps to each of the other two constants.
		String operator = telephonyManager.getSimOperator();
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")
					|| operator.equals("46007")) {
				// 中国移动
				return OPERATOR_CHINAMOBILE;
			} else if (operator.equals("46001")) {
				// 中国联通
				return OPERATOR_CHINAUNICOM;
			} else if (operator.equals("46003")) {
				// 中国电信
				return OPERATOR_CHINATELECOM;
			}
		}
		return OPERATOR_UNKOWN;
	}

	/**
	 * 获取网络地址IP
	 * 
	 * @return
	 * @throws SocketException
	 */
	public static String getMobileIpAddrss() throws SocketException {
		// Stays empty when no qualifying address is found, or when enumeration throws, because the
		// catch below swallows the exception.
		String ipaddress = "";
		try {
			Enumeration<NetworkInterface> enNetI = NetworkInterface
					.getNetworkInterfaces();
			while (enNetI.hasMoreElements()) {

				NetworkInterface netI = (NetworkInterface) enNetI.nextElement();
				Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Takes the first address that is not loopback, wildcard or link-local; it may
					// be IPv4 or IPv6, depending on enumeration order.
					if (!inetAddress.isLoopbackAddress()
							&& !inetAddress.isAnyLocalAddress()
							&& !inetAddress.isLinkLocalAddress()

					) {
						ipaddress = inetAddress.getHostAddress();
						// This break only leaves the address loop; the check below then stops the
						// interface loop as well.
						break;
					}
				}
				if (ipaddress != null && ipaddress.length() > 0) {
					break;
				}
			}
		} catch (Exception e) {

		}
		return ipaddress;
	}
}
