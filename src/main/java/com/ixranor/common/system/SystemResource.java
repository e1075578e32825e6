package com.ixranor.common.system;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用级共享资源。MusicApp.onCreate calls init before any Activity starts, because some classes
 * read the data directory in their static initialisers.
 */
public class SystemResource {
	private static Context applicationContext = null;
	private static String appDataDirectory = null;
	private static ExecutorService executorService = null;

	public static void init(Context context) {
		applicationContext = context.getApplicationContext();
		// 有存储卡时用存储卡上的应用目录，否则用内部存储
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalFilesDir(null);
		}
		if (dir == null) {
			dir = context.getFilesDir();
		}
		appDataDirectory = dir.getAbsolutePath();
		executorService = Executors.newCachedThreadPool();
	}

	/**
	 * Absolute path without a trailing "/".
	 */
	public static String getAppDataDirectory() {
		return appDataDirectory;
	}

	public static Context getApplicationContext() {
		return applicationContext;
	}

	public static ExecutorService getExecutorService() {
		return executorService;
	}

	/**
	 * A new instance on every call, because callers change its fields.
	 */
	public static BitmapFactory.Options getBitmapFactoryOptions() {
		return new BitmapFactory.Options();
	}
}
