/*
 * Passes the action string of each received alarm broadcast to the AlarmsMonitor singleton; when
 * getInstance returns null, the broadcast is dropped.
 */
package com.telnonix.monitorservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnonix.common.monitor.AlarmsMonitor;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String TAG = "AlarmReceiver_";

    /*
     * 将收到的定时广播的action转发给AlarmsMonitor
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmsMonitor aMonitor = AlarmsMonitor.getInstance();
        if (aMonitor != null)
            aMonitor.notifyAlarm(intent.getAction());
    }

}
