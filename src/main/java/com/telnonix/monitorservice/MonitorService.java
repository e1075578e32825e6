package com.telnonix.monitorservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.telnonix.common.location.CellLocationMonitor;
import com.telnonix.common.monitor.AlarmsMonitor;
import com.telnonix.common.monitor.BroadcastMonitor;
import com.telnonix.common.monitor.ServiceStatusMonitor;
import com.telnonix.dao.DBTemplate;
import com.telnonix.dao.DBopenHelper;
import com.telnonix.exception.ExceptionEventMonitor;
import com.telnonix.regist.UploadRegistMonitor;
import com.telnonix.signalinfo.CellSignalStrengthsMonitor;
import com.telnonix.upload.DataUploadMonitor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 监测服务(手机保活)：创建并启动全部监控器，停止时关闭它们和数据库线程。
 */
public class MonitorService extends Service {

	/** getMonitor 的编号 */
	public static final int ID_BROADCAST = 0;
	public static final int ID_SERVICE_STATUS = 31;
	public static final int ID_CELL_SIGNAL = 53;

	private static HashMap<Integer, AbsMonitor> mMonitors = new HashMap<Integer, AbsMonitor>();
	private static Context mContext = null;
	/** 按启动顺序排列的全部监控器 */
	private ArrayList<AbsMonitor> mAllMonitors = new ArrayList<AbsMonitor>();

	/**
	 * 0 → BroadcastMonitor, 31 → ServiceStatusMonitor, 53 → CellSignalStrengthsMonitor; null
	 * before the service has been created.
	 */
	public static AbsMonitor getMonitor(int id) {
		return mMonitors.get(id);
	}

	/**
	 * Application context of the running service, for monitor code that has none of its own.
	 */
	public static Context getContext() {
		return mContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The monitors are mostly singletons that outlive this service object, so they get the
		// application context (their receivers then stay valid until their own stop).
		Context context = getApplicationContext();
		mContext = context;
		// 必须最先创建：各dao通过DBopenHelper.getInstance()取得数据库
		DBopenHelper.createInstance(context);

		mMonitors.put(ID_BROADCAST, BroadcastMonitor.getInstance(context));
		mMonitors.put(ID_SERVICE_STATUS, new ServiceStatusMonitor(context));
		mMonitors.put(ID_CELL_SIGNAL, CellSignalStrengthsMonitor.getInstance(context));
		mAllMonitors.add(mMonitors.get(ID_BROADCAST));
		mAllMonitors.add(mMonitors.get(ID_SERVICE_STATUS));
		mAllMonitors.add(mMonitors.get(ID_CELL_SIGNAL));

		CellLocationMonitor locationMonitor = CellLocationMonitor.getInstance();
		locationMonitor.setContext(context);
		mAllMonitors.add(locationMonitor);
		mAllMonitors.add(AlarmsMonitor.getInstance(context));
		mAllMonitors.add(new ExceptionEventMonitor(context));
		mAllMonitors.add(new DataUploadMonitor(context));
		mAllMonitors.add(UploadRegistMonitor.getInstance(context));

		// start() posts localStart to a Handler of this (main) thread's Looper.
		for (AbsMonitor monitor : mAllMonitors) {
			monitor.start();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		for (AbsMonitor monitor : mAllMonitors) {
			monitor.stop();
		}
		mAllMonitors.clear();
		DBTemplate.destroyInstances();
		super.onDestroy();
	}
}
