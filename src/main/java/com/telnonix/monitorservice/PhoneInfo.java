package com.telnonix.monitorservice;

import android.content.Context;
import android.os.Build;

import com.ixranor.common.system.AndroidDevice;

public class PhoneInfo {

	/**
	 * Never shorter than 10 characters: CommonData keeps the first 10. Without a SIM (null IMSI)
	 * or with a shorter one, the rest is filled with '0'.
	 */
	public static String getImsi(Context context) {
		String imsi = AndroidDevice.getIMSI(context);
		if (imsi == null || imsi.length() < 10) {
			imsi = ((imsi == null ? "" : imsi) + "0000000000").substring(0, 10);
		}
		return imsi;
	}

	public static String getImei(Context context) {
		return AndroidDevice.getIMEI(context);
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getModel() {
		return AndroidDevice.UID;
	}
}
