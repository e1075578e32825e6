/*
 * Runs a set of exception observers and persists each exception they report. The constructor
 * creates the event DAO and crash-count DAO, then registers five observers that all share one
 * listener; localStart and localStop start or stop each observer in list order. Each report is
 * handled on a new thread: it optionally copies the current cell-signal data into the event,
 * stamps upload fields, inserts the row and, for the app-crash event, adds one crash-count record.
 */
package com.telnonix.exception;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telnonix.dao.AppCrashCountBean;
import com.telnonix.dao.AppCrashCountDao;
import com.telnonix.exception.base.AbsExceptionObserver;
import com.telnonix.exception.base.INetworkInteractionListener;
import com.telnonix.exception.base.IOnExceptionListener;
import com.telnonix.monitorservice.AbsMonitor;
import com.telnonix.signalinfo.CellSignalStrengthsMonitor;

import java.util.ArrayList;

public class ExceptionEventMonitor extends AbsMonitor {
	
	private ArrayList<AbsExceptionObserver> mObservers;
	private Context mContext;
	private ExceptionEventDao mExceptionDao;
	
	/**
	 * mAppCrashCountDao is created before initExceptionObserver, so it already exists when any
	 * observer can report.
	 */
	public ExceptionEventMonitor(Context context) {
		this.mContext = context;
		this.mObservers = new ArrayList<AbsExceptionObserver>();
		this.mExceptionDao = new ExceptionEventDao();
		this.mAppCrashCountDao=new AppCrashCountDao(mContext);
		initExceptionObserver();
	}
	
	private void initExceptionObserver() {
		//应用异常退出事件观察者
		mObservers.add(new AppCrashExceptionObserver(mExceptionListener, mContext));
		
		//手机业务状态异常事件观察者
		mObservers.add(new PhoneServiceStateExceptionObserver(mExceptionListener));
		
		//手机信号强度KPI异常事件观察者
		mObservers.add(new SignalStrengKPIObserver(mExceptionListener, mContext));
		
		//网速异常事件观察者
		mObservers.add(new NetSpeedExceptionObserver(mExceptionListener, mContext));
		
		//信号接通率异常事件观察者
		mObservers.add(new SignalNRateExceptionObserver(mExceptionListener,mContext));
	}

	/**
	 * Shared by every observer; a new thread per report keeps the database work off the caller's
	 * thread.
	 */
	private IOnExceptionListener mExceptionListener = new IOnExceptionListener() {
		
		@Override
		public void onExceptionHappen(final ExceptionEventBean exception,
				final boolean isNeedToCollectOtherInfo) {
			
			new Thread() {

				@Override
				public void run() {
					// Observers pass false when the event already carries its own common info,
					// which skips the signal snapshot.
					if (isNeedToCollectOtherInfo) {
						fillExceptionContent(exception);
					}
					
					saveException(exception);
				}
			}.start();
			
		}
	};
	
	private AppCrashCountDao mAppCrashCountDao;
	private void fillExceptionContent(ExceptionEventBean exception) {
		exception.updateCommon(CellSignalStrengthsMonitor.bean);
	}
	
	private void saveException(ExceptionEventBean exception) {
		
		// Slot 31 gets the current signal id and slot 32 the save time in milliseconds, both as
		// strings, before the row is written.
		exception.putEventInfoItem(31, CellSignalStrengthsMonitor.getSignalId()+"");
		exception.putEventInfoItem(32, System.currentTimeMillis()+"");
		
		mExceptionDao.insert(exception);
		
		//离线处理闪退次数的逻辑
		if(exception!=null){
			String event=exception.getEventInfoItem(0);
			if(event!=null&&event.trim().length()>0){
				String packName=exception.getEventInfoItem(30);
				if(packName!=null&&packName.trim().length()>0){
					if("应用异常退出".equals(event.trim())){
						AppCrashCountBean crashCountBean=new AppCrashCountBean();
						crashCountBean.packName=packName;
						crashCountBean.timestamp=exception.mTimestamp;
						crashCountBean.crashCount=1;
						mAppCrashCountDao.add(crashCountBean);
					}
				}
			}
		}
		
	}
	
	
	private int mLastMobileNetworkType;
	private INetworkInteractionListener mMobileNetworkListener = new INetworkInteractionListener() {
		
		@Override
		public void onNetworkChange(int netType,
				int netSubType, boolean isConnected) {
			// Changes the stored type only for a known subtype that differs from the last one, so
			// unknown readings never overwrite a valid type.
			if (netSubType != TelephonyManager.NETWORK_TYPE_UNKNOWN
					&& netSubType != mLastMobileNetworkType) {
				mLastMobileNetworkType = netSubType;
			}
		}
	};

	@Override
	protected boolean localStart() {
		Log.v("", "exception event monitor start");
		for (AbsExceptionObserver observer : mObservers) {
			observer.start();
		}
		
		return true;
	}

	@Override
	protected void localStop() {
		Log.v("", "exception event monitor stop");
		for (AbsExceptionObserver observer : mObservers) {
			observer.stop();
		}
		
	}

}
