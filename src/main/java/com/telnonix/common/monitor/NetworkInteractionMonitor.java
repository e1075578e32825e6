package com.telnonix.common.monitor;

import com.telnonix.airrunner.sensor.utils.NetworkUtils;
import com.telnonix.monitorservice.MonitorService;

/**
 * Active network state for code that has no Context; reads it through the running
 * MonitorService.
 */
public class NetworkInteractionMonitor {

	public static boolean isConnected() {
		return NetworkUtils.isNetworkAvailable(MonitorService.getContext());
	}

	/**
	 * ConnectivityManager.TYPE_* of the active network, Integer.MAX_VALUE when there is none.
	 */
	public static int getCurNetType() {
		return NetworkUtils.getNetworkTypeName1(MonitorService.getContext());
	}
}
