/*
 * Holds app-mode codes, the key under which parse errors are stored in maps, and mutable static
 * values for the current user.
 */
package com.ixranor.music.app.trafficbank.config;

public class Constants {
	    public static final int APPMODEL_APK=0;
	    public static final int APPMODEL_CLASS=1;
	    public static final int APPMODEL_DEVELOP=2;
	/**
	 * 错误信息的键
	 */
	public static final String ERROR_KEY = "error"; 
	/**
	 * 操作的时候是否需要加载用户信息，默认false
	 */
	public static boolean LOADUSERDATA = false; 
	
	/**
	 * Starts empty; being public, static and non-final, any code can reassign it.
	 */
	public static String USER_ID = ""; 
	/**手机号码*/
	public static String MSISDN = ""; 
	/**加载后的最新的流量*/
	public static int FLOW = 0;
	/**加载后的最新的金币数*/
	public static int GOLDCOIN = 0;

}
