package com.telnonix.common.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.telnonix.airrunner.sensor.utils.NetworkUtils;
import com.telnonix.exception.base.INetworkChangeListener;

/**
 * Reports connectivity changes to the INetworkChangeListeners: the active network's type and
 * whether it is usable.
 */
public class NetworkChangeManager extends AbsBrodcastManager<INetworkChangeListener> {

	public NetworkChangeManager(Context context, BroadcastReceiver receiver) {
		super(context, receiver);
	}

	@Override
	protected void initActions() {
		addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		// Type of the active network (Integer.MAX_VALUE when there is none).
		int type = NetworkUtils.getNetworkTypeName1(context);
		boolean isEnabled = NetworkUtils.isNetworkAvailable(context);
		synchronized(this.listeners) {
			for(INetworkChangeListener listener : this.listeners) {
				listener.onNetworkChanged(type, isEnabled);
			}
		}
	}
}
