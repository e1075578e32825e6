package com.ixranor.common.system;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开过的Activity，退出应用时一起关闭
 */
public class Historys {
	private static List<Activity> activities = new ArrayList<Activity>();

	public static void put(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes every held Activity. The list itself is cleared by recycle().
	 */
	public static void exit() {
		for (Activity activity : activities) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public static void recycle() {
		activities.clear();
	}
}
