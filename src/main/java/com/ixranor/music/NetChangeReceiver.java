package com.ixranor.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixranor.music.app.schoolarea.download.management.ResourcesManagementPond;
import com.telnonix.airrunner.sensor.utils.NetworkUtils;

/**
 * 开机后（START_ACTION）及网络变化时：有网络则继续暂停的下载，无网络则暂停所有下载
 */
public class NetChangeReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("START_ACTION".equals(action)
				|| ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			if (NetworkUtils.isNetworkAvailable(context)) {
				ResourcesManagementPond.startAllDownload();
			} else {
				ResourcesManagementPond.stopAllDownload();
			}
		}
	}
}
