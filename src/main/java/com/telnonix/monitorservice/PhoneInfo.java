package com.telnonix.monitorservice;

import android.content.Context;
import android.os.Build;

import com.ixranor.common.system.AndroidDevice;

public class PhoneInfo {

	/**
	 * The SIM's IMSI; null without a SIM.
	 */
	public static String getImsi(Context context) {
		return AndroidDevice.getIMSI(context);
	}

	public static String getImei(Context context) {
		return AndroidDevice.getIMEI(context);
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getModel() {
		return AndroidDevice.MODEL;
	}
}
