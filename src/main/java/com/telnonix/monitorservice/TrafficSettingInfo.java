/*
 * Keeps the monitoring service's settings in one SharedPreferences file named by SP_NAME, reached
 * only through static methods. Every read goes through getPreferences and every write through
 * getSettingEditor, and both open the same file with MODE_MULTI_PROCESS. The generic typed getters
 * and setters take a caller-supplied key and default. The named accessors below them fix the key
 * and default for one setting, so a setting that was never written reads back as that default. The
 * class holds no state of its own: each call fetches the preferences from the given Context again.
 */
package com.telnonix.monitorservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 将流量监控相关设置项保存到SharePerferences中
 * 
 */
public class TrafficSettingInfo {

	/**
	 * All keys below live in this one file. The key strings are the names saved on disk, so
	 * changing any of them, even its spelling, leaves earlier saved values under the old name and
	 * the setting reads its default again.
	 */
	private final static String SP_NAME = "traffic_settings";
	public final static String SP_KEY_SPEED_MONITOR_SWITCH = "speed_monitor";
	public final static String SP_KEY_TRAFFIC_MONITOR_SWITCH = "traffic_monitor";
	public final static String SP_KEY_CELL_SWITCH = "cell_monitor";
	public final static String SP_KEY_TRAFFIC_SHARE_MODE = "traffic_share_mode";
	public final static String SP_KEY_MOBILE_TRAFFIC_DOWNLOAD_SUCCESS = "mobile_traffic_download_success";
	/**
	 * The stored string here does not spell the same as the constant's name, so callers must use
	 * the constant rather than retype the string.
	 */
	public final static String SP_KEY_SMS_TRAFFIC_DOWNLOAD_SUCCESS = "sms_traffic_download_successs";
	/**
	 * 流量上传开关
	 */
	public final static String SP_KEY_TRAFFIC_UPLOAD_SWITCH = "traffic_upload";
	public final static String SP_KEY_FAKE_CELL_UPLOAD = "fake_cell_upload";
	public final static String SP_KEY_FAKE_CELL_MONITOR = "fake_cell_monitor";
	public final static String SP_KEY_TRAFFIC_REPORT_NOTIFY = "traffic_report";
	public final static String SP_KEY_DOWNLOAD_TIMESTAMP_FAKE_CELL = "download_timestamp_fakecell";
	public final static String SP_KEY_APP_TRTAFFIC_DOWNLAOD_SUCCESS = "app_traffic_download_success";
	/**
	 * true：查询流量告警信息的短信正在发送，或等待对方返回；false：短信已经发送，已经收到短信返回的信息
	 */
	public final static String SP_KEY_SEND_TRAFFIC_SMS_ENABLED = "send_traffic_query_sms_enabled";
	public final static String SP_KEY_SEND_TRAFFIC_SMS_SUCCESS = "send_traffic_query_sms_success";
	public final static String SP_KEY_RECEIVER_TRAFFIC_SMS_SUCCESS = "receiver_traffic_sms_success";
	public final static String SP_KEY_SPEED_TEST_SWITCH = "speed_test_switch";
	public final static String SP_KEY_SPEED_TEST = "speed_test_setting_period";
	
	
	/**
	 * 是否收集设备信息
	 */
	public static final String SP_KEY_COLLECT_DEVICE = "collect_device";

	/**
	 * 用户注册的手机号
	 */
	public final static String SP_KEY_PHONE_NUMBER = "phone_number_regist";

	/**
	 * 保存 尽量收集app开发平台细粒度信息是否开启
	 */
	public final static String SP_KEY_APP_DEV_INFO = "app_dev_info";

	public final static String SP_KEY_SPLASH_START = "splash_start";

	/**
	 * 保存是否开启 防蹭网
	 */
	public final static String SP_KEY_APP_CHECK = "app_check";

	/**
	 * 保存是否开启Gps
	 */
	public final static String SP_KEY_GPS_SWITCH = "gps_switch";

	/**
	 * 保存 开启 保存捕包文件的异常信息
	 */
	public final static String SP_KEY_SAVE_PACK = "save_capture_file";

	/**
	 * 是否开启自动扫描
	 */
	public final static String SP_KEY_AUTO_SCAN = "auto_scan";

	/**
	 * 记步功能是否 启用
	 */
	public static final String SP_KEY_STEP_COUNT = "netmonitor_pedometer";

	/**
	 * 是否备份局域网扫描结果
	 */
	public static final String SP_KEY_BACKUP_AUTO_SCANNING_RESULT = "backup_scanning_result";

	/**
	 * 是否备份cps文件
	 */
	public static final String SP_KEY_BACKUP_CPS = "backup_cps_file";

	/**
	 * 是否备份 app 和设备信息
	 */
	public static final String SP_KEY_BACKUP_APP_DEV = "backup_app_dev";

	/**
	 * 收集app流量通知栏
	 */
	public static final String SP_FLOW_NOTIFICATION = "flow_notification";

	/**
	 * 保存自动扫描的周期
	 */
	public static final String KEY_AUTO_SCAN_PERIOD = "auto_scan_period";

	/**
	 * 记录数据上传周期
	 */
	public static final String SP_KEY_DATA_UPLOAD = "data_upload_period";

	public static final String SP_KEY_OPINION_HISTORY_LIMIT = "opinion_history_get_limit";
	public static final String SP_KEY_OPINION_HISTORY_NEED_REFRESH = "opinion_history_need_refresh";
	public static final String SP_KEY_OPINION_HISTORY_START = "opinion_history_get_start";

	/**
	 * 返回用于修改SharePerferences的editor
	 * 
	 * @param key
	 * @return
	 */
	private static Editor getSettingEditor(Context context, String key) {
		// MODE_MULTI_PROCESS asks the platform to check the file for changes made by other
		// processes when it is fetched, so a value written in one process of the app can be seen
		// by another.
		SharedPreferences sp = context.getSharedPreferences(SP_NAME,
				Context.MODE_MULTI_PROCESS);
		// Each call returns a fresh editor, and nothing it holds reaches the file until commit()
		// is called on it.
		Editor editor = sp.edit();
		return editor;
	}

	/**
	 * 返回用于获取SharePerferences内容
	 * 
	 * @return
	 */
	private static SharedPreferences getPreferences(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME,
				Context.MODE_MULTI_PROCESS);
		return sp;
	}

	public static boolean getBooleanSettingValue(Context context, String key,
			boolean defaultValue) {
		SharedPreferences preferences = getPreferences(context);
		// A missing key returns defaultValue. A key stored with another type makes getBoolean
		// throw ClassCastException, so each key must always be written and read through the same
		// typed pair.
		return preferences.getBoolean(key, defaultValue);
	}

	/**
	 * 修改SharePerferences中boolean型设置项的值
	 * 
	 * @param key
	 * @param value
	 */
	public static void setBooleanSettingValue(Context context, String key,
			boolean value) {
		Editor editor = getSettingEditor(context, key);
		// commit() writes to disk synchronously before returning, so a value set here can be read
		// back at once, even from another process. It blocks the calling thread while writing.
		editor.putBoolean(key, value).commit();
	}
	
	public static int getIntSettingValue(Context context, String key, int defValue){
		SharedPreferences preferences = getPreferences(context);
		return preferences.getInt(key, defValue);
	}
	
	public static void setIntSettingValue(Context context, String key, int value){
		Editor editor = getSettingEditor(context, key);
		// Same rules as the boolean setter: synchronous commit, and the key must afterwards be
		// read only with getIntSettingValue.
		editor.putInt(key, value).commit();
	}
	
	private static long getLongSettingValue(Context context, String key, long defValue){
		SharedPreferences preferences = getPreferences(context);
		return preferences.getLong(key, defValue);
	}
	
	public static void setLongSettingValue(Context context, String key, long value){
		Editor editor = getSettingEditor(context, key);
		// A key written here as a long must be read back as a long. Reading it through the int or
		// boolean getters throws ClassCastException.
		editor.putLong(key, value).commit();
	}

	public static boolean getCellSwitchSetting(Context context) {
		// Monitoring switches default to true, so they read as on until a caller stores false
		// under their key.
		return getBooleanSettingValue(context, SP_KEY_CELL_SWITCH, true);
	}

	public static boolean getSpeedMonitorSwitchSetting(Context context) {
		return getBooleanSettingValue(context, SP_KEY_SPEED_MONITOR_SWITCH,
				true);
	}

	public static boolean getTrafficMonitorSwitchSetting(Context context) {
		return getBooleanSettingValue(context, SP_KEY_TRAFFIC_MONITOR_SWITCH,
				true);
	}

	public static boolean isTrafficDownloadSuccess(Context context) {
		// Download-success flags default to false, so a fresh install reads as not yet downloaded
		// until true is stored.
		return getBooleanSettingValue(context,
				SP_KEY_MOBILE_TRAFFIC_DOWNLOAD_SUCCESS, false);
	}

	public static boolean isSmsTrafficDownloadSuccess(Context context) {
		return getBooleanSettingValue(context,
				SP_KEY_SMS_TRAFFIC_DOWNLOAD_SUCCESS, false);
	}

	public static boolean isTrafficToUpload(Context context) {
		return getBooleanSettingValue(context, SP_KEY_TRAFFIC_UPLOAD_SWITCH,
				true);
	}

	public static boolean isFakeCellToUpload(Context context) {
		return getBooleanSettingValue(context, SP_KEY_FAKE_CELL_UPLOAD, true);
	}

	public static boolean isMonitorFakeCell(Context context) {
		return getBooleanSettingValue(context, SP_KEY_FAKE_CELL_MONITOR, true);
	}

	public static boolean isToShowTrafficReportNotification(Context context) {
		return getBooleanSettingValue(context, SP_KEY_TRAFFIC_REPORT_NOTIFY,
				true);
	}

	public static long getDownloadTimestampFakeCell(Context context) {
		// Returns 0 until setDownloadTimestampFakeCell has stored a value, so 0 stands for no
		// download recorded.
		return getLongSettingValue(context, SP_KEY_DOWNLOAD_TIMESTAMP_FAKE_CELL, 0);
	}

	public static void setDownloadTimestampFakeCell(Context context, long timstamp) {
		setLongSettingValue(context, SP_KEY_DOWNLOAD_TIMESTAMP_FAKE_CELL, timstamp);
	}

	public static boolean isAppTrafficDownloadSuccess(Context context){
		return getBooleanSettingValue(context, SP_KEY_APP_TRTAFFIC_DOWNLAOD_SUCCESS, false);
	}
	
	public static void setSendTrafficQuerySmsEnabled(Context context, boolean value) {
		setBooleanSettingValue(context, SP_KEY_SEND_TRAFFIC_SMS_ENABLED, value);
	}
	
	public static boolean getSendTrafficQuerySmsEnabled(Context context) {
		// Defaults to false, the state in which no query SMS is outstanding.
		return getBooleanSettingValue(context, SP_KEY_SEND_TRAFFIC_SMS_ENABLED, false);
	}
	
	public static boolean getSendTrafficSmsSuccess(Context context) {
		// No setter in this class writes this key or the receive-success key, so they change only
		// through setBooleanSettingValue with the matching key.
		return getBooleanSettingValue(context, SP_KEY_SEND_TRAFFIC_SMS_SUCCESS, false);
	}
	
	public static boolean getReceiverTrafficSmsSuccess(Context context) {
		return getBooleanSettingValue(context, SP_KEY_RECEIVER_TRAFFIC_SMS_SUCCESS, false);
	}
	
	public static boolean isSpeedTestEnable(Context context){
		return getBooleanSettingValue(context, SP_KEY_SPEED_TEST_SWITCH, true);
	}
	
	public static int getSpeedTestPeriod(Context context){
		// 60 * 24 evaluates to 1440, the period returned until setSpeedTestPeriod stores another
		// value. The int is stored and returned without any range check, so zero or negative
		// values pass through unchanged.
		return getIntSettingValue(context, SP_KEY_SPEED_TEST, 60 * 24);
	}
	
	public static void setSpeedTestPeriod(Context context, int period){
		setIntSettingValue(context, SP_KEY_SPEED_TEST, period);
	}
	
	public static long getPhoneNumber(Context context){
		// Returns 0 until setPhoneNumber runs. Because the number is held as a long, only its
		// digits are kept: a leading zero or plus sign cannot be stored.
		return getLongSettingValue(context, SP_KEY_PHONE_NUMBER, 0L);
	}
	
	public static void setPhoneNumber(Context context, long num){
		setLongSettingValue(context, SP_KEY_PHONE_NUMBER, num);
	}
	
	// 扫描相关
	public static boolean isCollectDeviceEnable(Context context){
		// Scan-related options in this group default to false except auto scan and the flow
		// notification, which default to true.
		return getBooleanSettingValue(context, SP_KEY_COLLECT_DEVICE, false);
	}
	
	public static int getAutoScanPeriod(Context context){
		// Defaults to 720 when nothing has been stored. setAutoScanPeriod writes any int
		// unchecked.
		return getIntSettingValue(context, KEY_AUTO_SCAN_PERIOD, 720);
	}
	
	public static void setAutoScanPeriod(Context context, int period){
		setIntSettingValue(context, KEY_AUTO_SCAN_PERIOD, period);
	}
	
	public static boolean isAppCheckEnable(Context context){
		return getBooleanSettingValue(context, SP_KEY_APP_CHECK, false);
	}
	
	public static boolean isAppCaptureFileEnable(Context context){
		return getBooleanSettingValue(context, SP_KEY_SAVE_PACK, false);
	}
	
	public static boolean isAutoScanEnable(Context context){
		// Unlike the other scan options, auto scan reads as enabled on a fresh install.
		return getBooleanSettingValue(context, SP_KEY_AUTO_SCAN, true);
	}
	
	public static boolean isBackupAppDevInfo(Context context){
		return getBooleanSettingValue(context, SP_KEY_BACKUP_APP_DEV, false);
	}
	
	public static boolean isStepCount(Context context){
		return getBooleanSettingValue(context, SP_KEY_STEP_COUNT, false);
	}
	
	public static boolean isBackupScanningResult(Context context){
		return getBooleanSettingValue(context, SP_KEY_BACKUP_AUTO_SCANNING_RESULT, false);
	}
	
	public static boolean isBackupCps(Context context){
		return getBooleanSettingValue(context, SP_KEY_BACKUP_CPS, false);
	}
	
	public static boolean is2CollectAppDevInfo(Context context){
		return getBooleanSettingValue(context, SP_KEY_APP_DEV_INFO, false);
	}
	
	public static boolean is2FlowNotification(Context context){
		// Defaults to true, so the notification reads as wanted until false is stored under
		// SP_FLOW_NOTIFICATION.
		return getBooleanSettingValue(context, SP_FLOW_NOTIFICATION, true);
	}
	
	/**
	 * 上传频率， 单位是分钟/次
	 * @param context
	 * @return
	 */
	public static int getDataUplodPeriod(Context context){
		// Defaults to 30, which means one upload every 30 minutes in the unit stated above.
		return getIntSettingValue(context, SP_KEY_DATA_UPLOAD, 30);
	}
	
	/**
	 * 上传频率，单位是分钟/次
	 * @param context
	 * @param num
	 */
	public static void setDataUplodPeriod(Context context, int num){
		// The value is committed as given. Callers must keep it positive themselves, because
		// nothing here rejects zero or negative periods.
		setIntSettingValue(context, SP_KEY_DATA_UPLOAD, num);
	}
	
	public static boolean isGpsOpen(Context context){
		// Defaults to false, so GPS reads as off until true is stored under SP_KEY_GPS_SWITCH.
		return getBooleanSettingValue(context, SP_KEY_GPS_SWITCH, false);
	}
	
	public static boolean isSplashStart(Context context){
		// Defaults to false. This class only reads the key, so it changes solely through
		// setBooleanSettingValue with SP_KEY_SPLASH_START.
		return getBooleanSettingValue(context, SP_KEY_SPLASH_START, false);
	}
}
