package com.telnonix.common.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Reports package add/remove/replace broadcasts to the IPackChangeListeners.
 */
public class PackageChangeManager extends AbsBrodcastManager<IPackChangeListener> {

	public PackageChangeManager(Context context, BroadcastReceiver receiver) {
		super(context, receiver);
	}

	@Override
	protected void initActions() {
		addAction(Intent.ACTION_PACKAGE_ADDED);
		addAction(Intent.ACTION_PACKAGE_REMOVED);
		addAction(Intent.ACTION_PACKAGE_REPLACED);
	}

	/**
	 * Package broadcasts carry a "package:<name>" data Uri; a filter without that scheme never
	 * matches them.
	 */
	@Override
	protected void buildIntentFilter() {
		super.buildIntentFilter();
		this.filter.addDataScheme("package");
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		Uri data = intent.getData();
		String packageName = (data == null ? null : data.getSchemeSpecificPart());
		synchronized(this.listeners) {
			for(IPackChangeListener listener : this.listeners) {
				listener.onPackageChanged(intent.getAction(), packageName);
			}
		}
	}
}
