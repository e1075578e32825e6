/*
 * Starts a traffic-statistics upload through TrafficSubmit whenever it gets a broadcast. Its
 * constants name the preferences file and the keys for wifi and mobile-data totals.
 */
package com.ixranor.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TrafficStatsReceiver extends BroadcastReceiver {

	public static final String PREF_WIFI = "wifi";
	public static final String PREF_GPRS = "gprs";
	public static final String PREF_FILE = "prefnet";

	public void onReceive(Context context, Intent intent) {
		// The action is not checked, so every broadcast sent to this receiver starts an upload
		// thread.
		TrafficSubmit ts = new TrafficSubmit();
		ts.submitInTime(context);
	}

}
