/*
 * Reports whether the active network connection is a mobile-data connection.
 */
package com.ixranor.music.app.trafficbank.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
	/**
	 * 判断是否是3G网络
	 * @param context
	 * @return
	 */
	public static boolean using3G(Context context) {
		// The cast requires context to be an Activity; any other Context type throws
		// ClassCastException here.
		ConnectivityManager mConnectivityManager = (ConnectivityManager) ((Activity) context)
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			// Any cellular connection type counts as mobile; when no network is active, the method
			// returns false.
			return mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
		}
		return false;
	}
}
