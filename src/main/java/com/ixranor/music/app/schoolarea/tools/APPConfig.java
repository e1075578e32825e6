/*
 * Holds one process-wide Context: the first non-null value given to setAppContext is kept and
 * later calls are ignored.
 */
package com.ixranor.music.app.schoolarea.tools;

import android.content.Context;

public class APPConfig {

	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	public static void setAppContext(Context appContexts) {
		if (APPConfig.appContext == null) {
			APPConfig.appContext = appContexts;
		}

	}
}
