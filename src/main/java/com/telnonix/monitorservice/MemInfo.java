package com.telnonix.monitorservice;

import com.ixranor.common.system.AndroidDevice;

public class MemInfo {

	/**
	 * 外部存储根目录，不带结尾的 "/"
	 */
	public static String getSDCardPath() {
		return AndroidDevice.getExternalStoragePath();
	}
}
