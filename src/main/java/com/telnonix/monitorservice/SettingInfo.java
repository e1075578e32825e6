/*
 * Static helpers that read and change the device's radio, network and APN state through Settings
 * values, ConnectivityManager, the telephony carriers content provider and reflection on hidden
 * methods. Most getters compare a string setting with SETTING_ENABLED and treat any other value as
 * off.
 */
package com.telnonix.monitorservice;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.telnonix.airrunner.sensor.utils.ReflectUtils;
import com.telnonix.airrunner.sensor.utils.SettingUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class SettingInfo {
	public static String SETTING_ENABLED = "1";
	public static String SETTING_DISABLED = "0";
	
	/*移动数据连接是否可用*/
	public static boolean isDataEnabled(Context context) {
		// Calls the hidden getMobileDataEnabled through reflection; any failure, such as the
		// method being absent, counts as disabled.
		Boolean ret = false;
		try {
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			ret = (Boolean)ReflectUtils.invokeMethod(cm, "getMobileDataEnabled", null);
		} catch (Exception e) {
			
		}
		return ret;	
	}
	
	/*飞行模式是否开启*/
	public static Boolean isAirplaneMode(Context context) {
		return SettingUtils.getSettingValue(context, Settings.System.AIRPLANE_MODE_ON).equals(SETTING_ENABLED);
	}
	
	/*设置飞行模式*/
	public static void setAirplaneMode(Context context, Boolean isOn){
		// Returns at once when the mode already matches the request, and also when the settings
		// write is refused, so no broadcast is sent for a change that did not happen.
		if(isAirplaneMode(context) == isOn){
			return;
		}
		ContentResolver cr = context.getContentResolver();

		if(!Settings.System.putString(cr, Settings.System.AIRPLANE_MODE_ON,isOn ? "1" : "0")){
			return;
		}

		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
	
		context.sendBroadcast(intent);
		// Polls every 10 ms until the setting reads back the requested value, blocking the caller;
		// an interrupt restores the thread's interrupt flag and returns early.
		while(isAirplaneMode(context) != isOn){
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
	
	/*数据漫游是否开启*/
	public static boolean isDataRoamingEnabled(Context context) {
		return (SettingUtils.getSettingValue(context, Settings.Secure.DATA_ROAMING).equals(SETTING_ENABLED));
	}
	
	/*后台数据传输是否开启*/
	public static boolean isBackgroundDataEnabled(Context context) {
		// 获取链接管理器
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			return cm.getBackgroundDataSetting();
		}
		return false;
	}
	
	/*GPS是否打开*/
	public static boolean isGpsEnabled(Context context){
		LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	/*蓝牙是否打开*/
	public static boolean isBluetoothEnabled(Context context) {
		// A missing setting reads as null and yields false instead of throwing.
		boolean ret = false;
		String strSetting = SettingUtils.getSettingValue(context, "bluetooth_on");
		if (strSetting != null)
			ret = strSetting.equals(SETTING_ENABLED);
		return ret;
	}
	
	/*WIFI是否打开*/
	public static boolean isWifiEnabled(Context context){
		boolean ret = false;
		String strSetting = SettingUtils.getSettingValue(context, "wifi_on");
		if (strSetting != null)
			ret = strSetting.equals(SETTING_ENABLED);
		return ret;
	}
	
	/*获取当前APN*/
	public static AccessPoint getCurrApn(Context context){
		// All rows of preferapn are merged into one map, so with several rows the later column
		// values overwrite earlier ones; with no rows the AccessPoint receives an empty map.
		AccessPoint aPoint = new AccessPoint();
		Uri uri =Uri.parse("content://telephony/carriers/preferapn");
		Cursor cr = context.getContentResolver().query(uri, null, null, null, null);
		HashMap<String,String> apnMap = new HashMap<String, String>();
		while(cr!=null&&cr.moveToNext()){
			for(int i=0;i<cr.getColumnCount();i++){
				apnMap.put(cr.getColumnName(i), cr.getString(i));
			}
		}
		if (cr != null)
			cr.close();	
		ReflectUtils.setFieldValue(aPoint, apnMap);
		return aPoint;
	}
	
	public static AccessPoint getMmsApn(Context context){
		// Returns the first APN that ApnMessage.isMMSApn accepts, in cursor order, or null if none
		// does.
		ArrayList<AccessPoint> apns = getAllApn(context);
		for(AccessPoint accessPoint : apns){
			if(ApnMessage.isMMSApn(accessPoint)){
				return accessPoint;
			}
		}
		return null;
	}
	
	/*获取所有可用APN*/
	public static ArrayList<AccessPoint> getAllApn(Context context){
		ArrayList<AccessPoint> apnList = new ArrayList<AccessPoint>();
		Uri uri =Uri.parse("content://telephony/carriers/current");
		Cursor cr = context.getContentResolver().query(uri, null, null, null, null);
		// Unlike getCurrApn, each row of the current carriers table becomes its own AccessPoint,
		// and a null cursor gives an empty list.
		while(cr!=null&&cr.moveToNext()){
			AccessPoint aPoint = new AccessPoint();
			HashMap<String,String> apnMap = new HashMap<String, String>();
			for(int i=0;i<cr.getColumnCount();i++){
				apnMap.put(cr.getColumnName(i), cr.getString(i));
			}
			ReflectUtils.setFieldValue(aPoint, apnMap);
			apnList.add(aPoint);
		}
		if (cr != null)
			cr.close();	
		return apnList;
	}
	
	/*打开漫游设置界面*/
	public static void toMobileDataSetting(final Context context){
		toSysSetting(context,Settings.ACTION_DATA_ROAMING_SETTINGS);
	}
	
	/*打开系统设置*/
	public static void toSysSetting(final Context context,String nSettingName){
		try { 
			// FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity; a missing
			// settings screen or any other failure is ignored.
			context.startActivity(new Intent(nSettingName).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); 
		} catch (Exception e) {
			
		}
	}
	
	
	/*控制GPRS的打开与关闭*/
	public static void dataNetworkControl(Context context, Boolean enabled) 
	{
		TelephonyManager mTelManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
		
		try {  
			// getITelephony is a hidden TelephonyManager method, so it is looked up by reflection
			// and made accessible. The next method name is built from enabled, e.g. false calls
			// disableDataConnectivity. Any failure is silently ignored.
			Method m = mTelManager.getClass().getDeclaredMethod("getITelephony");
			m.setAccessible(true);
			Object telephony = m.invoke(mTelManager);
			m = telephony.getClass().getMethod((enabled ? "enable" : "disable") + "DataConnectivity");
			m.invoke(telephony);
		} catch (Exception e) {
			
		}
	}
	
	/*判断该网络是否可用*/
	public static boolean isConnect(ConnectivityManager connectivity) {
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// A network counts as connected only when an active network exists and reports itself
		// available.
		return (info != null && info.isAvailable());
	}
	/*判断该网络是否可用*/
	public static boolean isConnect(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return (info != null && info.isAvailable());
	}
	
	/*判断apn是否存在*/
	public static boolean isAPNexist(Context context){
		Uri uri =Uri.parse("content://telephony/carriers/preferapn");
		
		Cursor cr = context.getContentResolver().query(uri, null, null, null, null);
		
		// True when the preferred-APN query returns at least one row.
		return cr.moveToNext();
	}

	
	/*判断飞行模式是否开启*/
	public static boolean isAirplaneModeOn(Context context) {
		 // Reads the integer setting with a default of 0, so an unset value counts as off; unlike
		 // isAirplaneMode it does not compare strings.
		 return Settings.System.getInt(context.getContentResolver(),
		                        Settings.System.AIRPLANE_MODE_ON, 0) != 0;   
	}
	
	/*获取当前的运营商*/
	public static int getMobileType(Context context) {
		int type = 0;

		TelephonyManager iPhoneManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator returns the SIM's MCC plus MNC digits; e.g. "46002" maps to 1, "46003" to
		// 2, and an empty or unmatched code leaves 0.
		String iNumeric = iPhoneManager.getSimOperator();
		if (iNumeric.length() > 0) {
			if (iNumeric.equals("46000") || iNumeric.equals("46002")) {
				// 中国移动
				type = 1;
			} else if (iNumeric.equals("46001")) {
				// 中国联通
				type = 3;
			} else if (iNumeric.equals("46003")) {
				// 中国电信
				type = 2;
			}
		}
		return type;
	}
}
