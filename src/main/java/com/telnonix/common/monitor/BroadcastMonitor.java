/*
 * Routes system broadcasts to the monitoring code through one BroadcastReceiver shared by a
 * package-change manager and a network-change manager. The receiver passes each intent to every
 * manager whose actions include it, posting the call to the main looper. localStart and localStop
 * register or unregister all managers at once, and the add and remove methods pass listeners to
 * one manager, which registers on its first listener. The instance is created lazily by
 * getInstance(Context).
 */
package com.telnonix.common.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.telnonix.exception.base.INetworkChangeListener;
import com.telnonix.monitorservice.AbsMonitor;

import java.util.HashMap;

public class BroadcastMonitor extends AbsMonitor {

	private static BroadcastMonitor instance = null;
	private Handler mHandler;
	/**
	 * Static map keyed by each manager's class name, so each manager class has one entry and a
	 * later attach of the same class replaces it.
	 */
	private static HashMap<String, AbsBrodcastManager> mgrs;
	private PackageChangeManager packageChangeManager;
	private NetworkChangeManager networkChangeManager;
	
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			String action = intent.getAction();
			
			// A single action can reach several managers if more than one declared it; each gets
			// its own posted call.
			synchronized(mgrs) {
				for(final AbsBrodcastManager manager : mgrs.values()) {
					if( manager.isRequestAction(action) ) {
						// Posting moves the manager's handling off the receiver callback and onto
						// the main thread, in the order the managers are iterated.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								manager.onReceive(context, intent);
							}
						});
					}
				}
			}
		}
	};
	
	public static BroadcastMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new BroadcastMonitor(context);
		}
		return instance;
	}
	
	private BroadcastMonitor(Context context) {
		// The map is created in the constructor, so the receiver must not run before the first
		// getInstance call.
		mgrs = new HashMap<String, AbsBrodcastManager>();
		mHandler = new Handler(context.getMainLooper());
		setContext(context);
	}
	
	private void setContext(Context context) {
		// Clearing first ensures only the managers built for this context remain.
		mgrs.clear();
		attachMgrs(context);
	}
	
	private void attachMgrs(Context context) {
		// Both managers get the same receiver, so AbsBrodcastManager.unreg re-registers whichever
		// one stays registered.
		packageChangeManager = new PackageChangeManager(context, receiver);
		networkChangeManager = new NetworkChangeManager(context, receiver);
		attachMgr(packageChangeManager);
		attachMgr(networkChangeManager);
	}
	
	private void attachMgr(AbsBrodcastManager mgr) {
		mgrs.put(mgr.getClass().toString(), mgr);
	}

	@Override
	protected boolean localStart() {
		synchronized(mgrs) {
			for(AbsBrodcastManager manager : mgrs.values()) {
				manager.reg();
			}
		}
		return true;
	}

	@Override
	protected void localStop() {
		synchronized(mgrs) {
			for(AbsBrodcastManager manager : mgrs.values()) {
				manager.unreg();
			}
		}
	}
	
	private void addListener(AbsBrodcastManager manager, Object listener) {
		// A null manager is skipped, so calls made before the managers exist do nothing.
		if(manager != null) {
			manager.addListener(listener);
		}
	}
	
	private void removeListener(AbsBrodcastManager manager, Object listener) {
		if(manager != null) {
			manager.removeListener(listener);
		}
	}
	
	public void addPackChangeListener(IPackChangeListener listener) {
		addListener(this.packageChangeManager,  listener);
	}
	
	public void removePackChangeListener(IPackChangeListener listener) {
		removeListener(this.packageChangeManager, listener);
	}
	
	public void addNetworkChangeListener(INetworkChangeListener listener) {
		addListener(this.networkChangeManager, listener);
	}
	
	public void removeNetworkChangeListener(INetworkChangeListener listener) {
		removeListener(this.networkChangeManager, listener);
	}
	
}
