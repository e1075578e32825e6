package com.ixranor.music;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixranor.common.log.Logs;
import com.ixranor.common.system.SystemResource;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.music.wakeup.NotificationReceiver;
import com.ixranor.music.wakeup.WakeUpReceiver;
import com.ixranor.observer.NewMsgNoticer;
import com.ixranor.utils.ui.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全局 Application：初始化全局资源，保存界面是否已启动等全局状态
 *
 */
public class MusicApp extends Application {

	/**
	 * 进入主界面的时间，退出时用于记录 IO 日志，0 表示未记录
	 */
	public static long firstEnterAppTime = 0;

	private static int twoApp = 0;

	private boolean resourcesInited = false;
	private boolean appStarted = false;
	private Activity launcherActivity;
	private NewMsgNoticer newMsgNoticer = new NewMsgNoticer();
	// 已打开的网页界面，退出时统一关闭
	private List<Activity> newWebviews = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		initResources(this);
		// 定时发出唤醒提醒、推送消息和流量统计的广播
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		long now = System.currentTimeMillis();
		am.setRepeating(AlarmManager.RTC, now + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY,
				PendingIntent.getBroadcast(this, 0, new Intent(this, WakeUpReceiver.class), 0));
		am.setRepeating(AlarmManager.RTC, now + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR,
				PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationReceiver.class), 0));
		am.setRepeating(AlarmManager.RTC, now + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY,
				PendingIntent.getBroadcast(this, 0, new Intent(this, TrafficStatsReceiver.class), 0));
	}

	/**
	 * 初始化全局资源，多次调用只执行一次
	 */
	public synchronized void initResources(Context context) {
		if (resourcesInited) {
			return;
		}
		Context appContext = context.getApplicationContext();
		SystemResource.init(appContext);
		Logs.initConfigs(true, true, 0);
		ImageLoaderUtil.getImageLoader(appContext);
		resourcesInited = true;
	}

	/**
	 * 邀请人 ID，没有时返回 ""
	 */
	public String getInviterIdFromMessage() {
		return getSharedPreferences("musicsetting", Context.MODE_PRIVATE).getString("inviterUserid", "");
	}

	public static void setTwoApp(int two) {
		twoApp = two;
	}

	public void setLauncherActivity(Activity activity) {
		launcherActivity = activity;
	}

	public Activity getLauncherActivity() {
		return launcherActivity;
	}

	/**
	 * 清空图片内存缓存
	 */
	public static void clearBitmap() {
		if (ImageLoaderUtil.mImageLoader != null) {
			ImageLoaderUtil.mImageLoader.clearMemoryCache();
		}
	}

	public void addNewwebview(Activity activity) {
		newWebviews.add(activity);
	}

	public void removeNewwebview(Activity activity) {
		newWebviews.remove(activity);
	}

	/**
	 * 关闭所有网页界面
	 */
	public void finishNewwebview() {
		List<Activity> temp = new ArrayList<Activity>(newWebviews);
		newWebviews.clear();
		for (Activity activity : temp) {
			activity.finish();
		}
	}

	public NewMsgNoticer getNewMsgNoticer() {
		return newMsgNoticer;
	}

	/**
	 * 主界面已显示
	 */
	public void setStarted() {
		appStarted = true;
		if (firstEnterAppTime == 0) {
			firstEnterAppTime = System.currentTimeMillis();
		}
	}

	/**
	 * 主界面已退出
	 */
	public void hide() {
		appStarted = false;
	}

	public boolean isAppStarted() {
		return appStarted;
	}

	/**
	 * 释放 List、Map、MapBean 中的数据
	 */
	@SuppressWarnings("rawtypes")
	public static void setNull(Object obj) {
		if (obj instanceof List) {
			((List) obj).clear();
		} else if (obj instanceof Map) {
			((Map) obj).clear();
		} else if (obj instanceof MapBean) {
			setNull(((MapBean) obj).getMap());
		}
	}
}
