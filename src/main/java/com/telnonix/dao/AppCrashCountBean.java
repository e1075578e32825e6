/*
 * Holds one app_crash_count row as AppCrashCountDao reads or writes it.
 */
package com.telnonix.dao;

public class AppCrashCountBean {
	
	public String packName;
	public long timestamp;
	public int crashCount;
}
