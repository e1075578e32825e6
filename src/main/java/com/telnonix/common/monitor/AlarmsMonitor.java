/*
 * Keeps repeating AlarmManager alarms, each sent as a broadcast to AlarmReceiver under an action
 * string, and maps each action to a Runnable. notifyAlarm runs the Runnable stored for an action
 * on the main thread. The instance is created through getInstance(Context); the no-argument
 * getInstance returns null until that has happened. localStart schedules alarms through alarm(),
 * and localStop cancels the upload action plus every action in the map.
 */
package com.telnonix.common.monitor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.telnonix.airrunner.sensor.utils.TimeUtils;
import com.telnonix.monitorservice.AbsMonitor;
import com.telnonix.monitorservice.AlarmReceiver;
import com.telnonix.monitorservice.TrafficSettingInfo;

import java.util.HashMap;

public class AlarmsMonitor extends AbsMonitor {
	
	public static final String ALARM_BROADCAST_AUTO_GETCELL = "airrunner.sensor.simple.ALARM_AUTO_CELL";
	public static final String ALARM_BROADCAST_AUTO_SCAN = "airrunner.sensor.simple.AUTO_SCAN";
	public static final String ALARM_BROADCAST_CHECK_UPDATE = "airrunner.sensor.simple.ALARM_CHECK_UPDATE";
	public static final String ALARM_BROADCAST_COLLECT_DEVICE_INFO = "airrunner.sensor.simple.COLLECT_DEVICE_INFO";
	public static final String ALARM_BROADCAST_DOWNLOAD = "airrunner.sensor.simple.ALARM_DOWNLOAD";
	public static final String ALARM_BROADCAST_NEW_DAY = "airrunner.sensor.simple.ALARM_NEW_DAY";
	public static final String ALARM_BROADCAST_RESGIST_FAIL_RETRY = "airrunner.sensor.simple.ARARM_REGIST_FAIL_RETRY";
	public static final String ALARM_BROADCAST_SEND_SMS_TRAFFIC = "airrunner.sensor.simple.ALARM_SEND_SMS_TRAFFIC";
	public static final String ALARM_BROADCAST_TRAFFIC_REPORT = "airrunner.sensor.simple.ALARM_TRAFFIC_REPORT";
	public static final String ALARM_BROADCAST_TRAFFIC_REPORT_EACHWEEK = "airrunner.sensor.simple.ALARM_TRAFFIC_REPORT_EACHWEEK";
	public static final String SMS_TRAFFIC_CORRECT = "sms_traffic_correct";
	
	/**
	 * Action-to-callback map; a later registration for the same action replaces the earlier
	 * callback, and cancelling an alarm leaves its entry in place.
	 */
	private HashMap<String, Runnable> mActionMap;
	private static AlarmsMonitor instance = null;
	public static AlarmsMonitor getInstance(Context context) {
		if(instance == null) {
			instance = new AlarmsMonitor(context);
		}
		return instance;
	}

	public static AlarmsMonitor getInstance(){
		return instance;
	}
	private Handler mHandler;
	private AlarmManager am;
	private Context context;

	private AlarmsMonitor(Context context) {
		this.context = context;
		am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Bound to the main looper, so every alarm callback runs on the UI thread regardless of
		// which thread calls notifyAlarm.
		mHandler = new Handler(context.getMainLooper());
		initActionMap();
	}

	private void initActionMap() {
		mActionMap = new HashMap<String, Runnable>();
	}
	
	private void alarm() {
		addCheckUpdateAlarm();
	}
	
	
	private void canelAlarms() {
		cancelAlarm("airrunner.sensor.simple.ALARM_UPLOAD");
		for (String action : mActionMap.keySet()) {
			cancelAlarm(action);
		}
	}

	private void addSendSmsTrafficAlarm() {
		  // The first run starts at TimeUtils.getDayBeginTime of the current time and then repeats
		  // every 60 * 60 * 24 * 1000 = 86,400,000 ms.
		  long timestamp= TimeUtils.getDayBeginTime(System.currentTimeMillis());
		
		addAlarmWakeup(timestamp,
				60 * 60 * 24 * 1000L  , ALARM_BROADCAST_SEND_SMS_TRAFFIC, new Runnable() {
			@Override
			public void run() {
				// Each run resets two settings flags to false for the new period.
				TrafficSettingInfo.setBooleanSettingValue(context,
						"send_traffic_query_sms_success",
						false);
				TrafficSettingInfo.setBooleanSettingValue(context,
						"receiver_traffic_sms_success",
						false);
			}
		});
	}
	
	private void addAutoGetCell() {
		 long timestamp = System.currentTimeMillis();
		// First fires 60,000 ms after scheduling, then every 60 * 60 * 1000 = 3,600,000 ms.
		addAlarmWakeup(timestamp + 60 * 1000, 60 * 60 * 1000,
				ALARM_BROADCAST_AUTO_GETCELL, new Runnable() {	
			@Override
			public void run() {
				CellMonitor.updateLocation();
			}
		});
	}
	
	private void addCheckUpdateAlarm() {
	}


	private void addAlarm(long startTime, long period, String action, boolean isToWakeup) {
		// Any earlier alarm for this action is cancelled first, so rescheduling the same action
		// keeps a single repeating alarm.
		cancelAlarm(action);
		Intent intent = new Intent(context,AlarmReceiver.class);
		intent.setAction(action);
		// Request code 0 and flags 0 for every action; actions stay apart because PendingIntent
		// matching compares the intent's action and component.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, 0);
	
		// RTC_WAKEUP wakes the device when due, while RTC waits until the device is awake.
		int wakeup = (isToWakeup?AlarmManager.RTC_WAKEUP:AlarmManager.RTC);
		am.setRepeating(wakeup, startTime, period,
				pendingIntent);
	}

	public void addAlarm(long startTime, long period, String action, Runnable callBack, boolean isToWakeup) {
		mActionMap.put(action, callBack);
		addAlarm(startTime, period, action, isToWakeup);
	}

	public void addAlarmWakeup(long startTime, long period, String action, Runnable callBack) {
		mActionMap.put(action, callBack);
		// Only the exact action "sensor.ALARM_UPLOAD" is scheduled as a wakeup alarm; every other
		// action goes through plain RTC.
		if(action.equals("sensor.ALARM_UPLOAD")){
			addAlarm(startTime, period, action, true);
		}
		else {
			addAlarm(startTime, period, action, false);
		}
	}
	
	public void addAlarmNotWakeup(long startTime, long period, String action, Runnable callBack) {
		mActionMap.put(action, callBack);
		addAlarm(startTime, period, action, false);
	}
	
	public void cancelAlarm(String action) {
		// Builds an intent with the same component and action as addAlarm, so the PendingIntent
		// matches the scheduled one and am.cancel removes it.
		Intent intent = new Intent(context,AlarmReceiver.class);
		intent.setAction(action);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		am.cancel(sender);
	}
	
	@Override
	protected boolean localStart() {
		alarm();
		return true;
	}

	@Override
	protected void localStop() { 
		canelAlarms();
	}
	
	public void notifyAlarm(String action) {
		Runnable run = mActionMap.get(action);
		// Actions with no stored callback are ignored.
		if(run != null) {
			mHandler.post(run);
		}
	}	

}
