/*
 * Tracks the phone's cellular service state and its mobile data connection state, and forwards
 * each change to registered listeners. localStart resets the data state to 2, the value stored for
 * DATA_DISCONNECTED, and subscribes statusListener for both event kinds. localStop unsubscribes
 * it. When the platform reports an event, statusListener translates the platform code into this
 * class's numbering. It stores the result in a static field that the static getters read, then
 * calls the matching listener list. Each list is guarded by synchronizing on the list itself, so
 * registration from other threads cannot interleave with a dispatch.
 */
package com.telnonix.common.monitor;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telnonix.airrunner.sensor.utils.NetworkUtils;
import com.telnonix.exception.DataConnectBean;
import com.telnonix.exception.base.IOnNetworkServiceChangeListener;
import com.telnonix.exception.base.IOnPhoneServiceChangeListener;
import com.telnonix.monitorservice.AbsMonitor;

import java.net.SocketException;
import java.util.ArrayList;

/******************************************************************************
 * <p>Description: 监控手机网络状态和移动网络连接
 *
 * <p> 1.当手机网络状态发生改变，会回调IOnPhoneServiceChangeListener事件
 *
 * <p> 2.当移动数据连接状态发生改变，会回调IOnNetworkServiceChangeListener事件
 *
 ******************************************************************************/
public class ServiceStatusMonitor extends AbsMonitor {
	/**
	 * 在服务中
	 */
	public final static int STATE_IN_SERVICE = 0;
	/**
	 * 紧急状态
	 */
	public final static int STATE_EMERGENCY_ONLY = 1;
	/**
	 * 无服务
	 */
	public final static int STATE_OUT_OF_SERVICE = 2;
	/**
	 * 关机
	 */
	public final static int STATE_POWER_OFF = 3;
	
	// ==================================================================================
	private TelephonyManager tm;
	/**
	 * Receivers of service-state changes; each is passed one of the STATE_ constants above.
	 */
	private ArrayList<IOnPhoneServiceChangeListener> mPhnSvcChgListeners;
	/**
	 * Receivers of data-connection changes; each is passed the value of mCurrentDataState.
	 */
	private ArrayList<IOnNetworkServiceChangeListener> mNetSvcChgListeners;
	/**
	 * Static, so shared by every instance and readable without one: 0 connected, 1 connecting, 2
	 * disconnected, 4 suspended, as set by the data callback.
	 */
	private static int mCurrentDataState;
	/**
	 * Static like mCurrentDataState; written just before the service-state listeners are called.
	 */
	private static int mCurrentServiceState = STATE_IN_SERVICE;
	/**
	 * Last platform ServiceState value seen, used to detect changes. It starts at
	 * ServiceState.STATE_IN_SERVICE, so an in-service first report fires no callback.
	 */
	private static int mLastPlatformServiceState = ServiceState.STATE_IN_SERVICE;
	@SuppressWarnings("unused")
	private Context mContext;
	
	// ==================================================================================
	/**
	 * @param context 可以是{@link android.app.Activity Activity},{@link android.app.Service Service}以及{@link android.app.Application Application}
	 */
	public ServiceStatusMonitor(Context context) {
		tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		mContext = context;
		mPhnSvcChgListeners = new ArrayList<IOnPhoneServiceChangeListener>();
		mNetSvcChgListeners = new ArrayList<IOnNetworkServiceChangeListener>();
	}
	
	@Override
	protected boolean localStart() {
		// Each run starts from disconnected, so the first data report is compared against 2.
		mCurrentDataState = 2;
		
		// One listener object receives both event kinds; the two flags are OR-ed into one mask.
		tm.listen(statusListener, PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
		return true;
	}

	@Override
	protected void localStop() {
		// LISTEN_NONE ends both subscriptions for statusListener; the static state keeps its last
		// values.
		tm.listen(statusListener, PhoneStateListener.LISTEN_NONE);
	}
	
	public void addPhoneServiceChangeListener(IOnPhoneServiceChangeListener l) {
		// Same lock the callback holds while iterating. Duplicates are kept, so a listener added
		// twice is called twice.
		synchronized (mPhnSvcChgListeners) {
			mPhnSvcChgListeners.add(l);
		}
		
	}
	
	public void removePhoneServiceChangeListener(IOnPhoneServiceChangeListener l) {
		synchronized (mPhnSvcChgListeners) {
			// ArrayList.remove drops only the first equal entry, so a listener added twice needs
			// two removals.
			mPhnSvcChgListeners.remove(l);
		}
	}

	public void addNetworkServiceChangeListener(IOnNetworkServiceChangeListener l) {
		synchronized (mNetSvcChgListeners) {
			mNetSvcChgListeners.add(l);
		}
		
	}
	
	public void removeNetworkServiceChangeListener(IOnNetworkServiceChangeListener l) {
		synchronized (mNetSvcChgListeners) {
			mNetSvcChgListeners.remove(l);
		}
	}
	
	public static int getCurrentNetworkDataState() {
		return mCurrentDataState;
	}
	
	public static int getCurrentServiceState() {
		return mCurrentServiceState;
	}
	
	public PhoneStateListener statusListener = new PhoneStateListener() {
		@Override
		public void onDataConnectionStateChanged(int state) {
			super.onDataConnectionStateChanged(state);
			// 回调进行变化处理
			if (mCurrentDataState != DataConnectBean.change2OurDefine(state)) {
				DataConnectBean bean = new DataConnectBean();
				bean.timeStamp = System.currentTimeMillis();
				
				// Maps platform constants onto this class's codes; a state outside these four
				// cases leaves mCurrentDataState unchanged.
				switch(state) {
				case TelephonyManager.DATA_DISCONNECTED:
					bean.status = 2;
					mCurrentDataState = bean.status;
					break;
					
				case TelephonyManager.DATA_CONNECTING:
					bean.status = 1;
					mCurrentDataState = bean.status;
					break;
					
				case TelephonyManager.DATA_CONNECTED:
					bean.status = 0;
					mCurrentDataState = bean.status;
					try {
						// Only the connected case looks up an address. A SocketException is
						// printed, bean.ip gets no looked-up address, and listeners are still
						// notified.
						bean.ip = NetworkUtils.getMobileIpAddrss();
					} catch (SocketException e) {
						e.printStackTrace();
					}
					break;
					
				case TelephonyManager.DATA_SUSPENDED:
					bean.status = 4;
					mCurrentDataState = bean.status;
					break;
				}
				
				// Listeners receive the stored int code, not bean. Dispatch holds the list lock on
				// the callback thread, so a listener must not add or remove on this list from
				// inside its callback, or the for-each iterator throws
				// ConcurrentModificationException.
				synchronized (mNetSvcChgListeners) {
					for (IOnNetworkServiceChangeListener l: mNetSvcChgListeners) {  // 回调
						l.onNetworkServiceChange(mCurrentDataState);
					}
					
				}
			}
			
		}
		
		@Override
		public void onServiceStateChanged(ServiceState serviceState) {
			super.onServiceStateChanged(serviceState);
			int state = serviceState.getState();
			// mCurrentServiceState stores this class's numbering, the same value listeners get.
			// For example, a platform EMERGENCY_ONLY report (2) is stored and passed to listeners
			// as STATE_EMERGENCY_ONLY (1).
			if (state != mLastPlatformServiceState) {
				// The raw platform value is recorded before mapping, so the next report is
				// compared with it.
				mLastPlatformServiceState = state;
				// Stays 0, equal to STATE_IN_SERVICE, for a value outside the four cases.
				int currstate = 0;
				switch(state) {
				// Platform and class numbering agree only for in-service (0) and power-off (3);
				// platform out-of-service (1) becomes 2 here.
				case ServiceState.STATE_POWER_OFF:
					currstate = ServiceStatusMonitor.STATE_POWER_OFF;
					break;
				case ServiceState.STATE_EMERGENCY_ONLY:
					currstate = ServiceStatusMonitor.STATE_EMERGENCY_ONLY;
					break;
				case ServiceState.STATE_OUT_OF_SERVICE:
					currstate = ServiceStatusMonitor.STATE_OUT_OF_SERVICE;
					break;
				case ServiceState.STATE_IN_SERVICE:
					currstate = ServiceStatusMonitor.STATE_IN_SERVICE;
					break;
				}
				
				// Set before the listeners run, so a listener that calls getCurrentServiceState
				// already sees the new value.
				mCurrentServiceState = currstate;
				Log.v("", "ServiceStatus-->." + currstate);
				
				synchronized (mPhnSvcChgListeners) {
					for (IOnPhoneServiceChangeListener l: mPhnSvcChgListeners) {
						l.onPhoneServiceChange(currstate);  // 回调
					}
				}
			}
		}

		
		
	};
	
}
