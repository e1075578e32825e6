package com.telnonix.common.monitor;

import com.telnonix.common.location.CellLocationMonitor;

/**
 * Entry for the hourly auto-get-cell alarm.
 */
public class CellMonitor {

	/**
	 * Starts a location round on the monitor MonitorService has set up.
	 */
	public static void updateLocation() {
		CellLocationMonitor.getInstance().startLocation();
	}
}
