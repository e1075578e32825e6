/*
 * Reads three debug switches once, when the class loads, from whether marker files exist in a
 * simplesensor folder under the SD card path.
 */
package com.telnonix.airrunner.sensor.utils;

import com.telnonix.monitorservice.MemInfo;

import java.io.File;

/**
* @Description:  Debug模式判断
*/
public class DebugModeUtils {
	/**
	 * 调试模式开关控制的路径
	 */
	private static final String EXTRA_STORAGE_PATH = MemInfo.getSDCardPath()+"/simplesensor/";
	
	
	/**
	 * Computed only at class load, so creating or deleting the marker file later does not change
	 * the flag.
	 */
	public static boolean isDebugable = new File(EXTRA_STORAGE_PATH+"EnableDebug").exists();
	public static boolean isWriteLogger = new File(EXTRA_STORAGE_PATH+"EnableLog").exists();
	public static boolean isFakeCellMode = new File(EXTRA_STORAGE_PATH+"EnableFakeCell").exists();
	
}
