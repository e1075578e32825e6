/*
 * Reports a phone out-of-service event when the service status monitor delivers status 2, then on
 * status 0 finishes or discards the stored record. isenter blocks repeated reports until a
 * recovery, and exceptiontime links the report to that recovery. localStart registers with the
 * monitor and localStop undoes it.
 */
package com.telnonix.exception;

import android.util.Log;

import com.telnonix.common.monitor.ServiceStatusMonitor;
import com.telnonix.exception.base.AbsExceptionObserver;
import com.telnonix.exception.base.IOnExceptionListener;
import com.telnonix.exception.base.IOnPhoneServiceChangeListener;
import com.telnonix.monitorservice.MonitorService;

public class PhoneServiceStateExceptionObserver extends AbsExceptionObserver {

	private boolean isenter=true;
	/**
	 * Timestamp of the open report, 0 when there is none; the DAO calls use it to address the
	 * stored record.
	 */
	private long exceptiontime;
	public PhoneServiceStateExceptionObserver(IOnExceptionListener listener) {
		super(listener);
	}
	private IOnPhoneServiceChangeListener mPhnSvcChgLtner = new IOnPhoneServiceChangeListener() {	
		@Override
		public void onPhoneServiceChange(int status){
			Log.v("", "phone service change, status: " + status);

			if ((status == 2) && isenter) {
				Log.v("", "测试变化：脱网 " + status);
				ExceptionEventBean exception = new ExceptionEventBean();
				exception.mTimestamp = System.currentTimeMillis();
				exception.putEventInfoItem(0, "手机脱网");
				exception.putEventInfoItem(1, getOccurenceTimeString(exception.mTimestamp));
				exception.putEventInfoItem(2, "phone service change, status: " + status);
				exceptiontime=exception.mTimestamp;
				// Start and end are both the report time and the duration is 0 until the recovery
				// update fills them in.
				exception.putEventInfoItem(
						32,exception.mTimestamp+"");
				exception.putEventInfoItem(
						33,exception.mTimestamp+"");
				exception.putEventInfoItem(
						34,"0");
				mListener.onExceptionHappen(exception, true);
				isenter=false;
			} else if ((status == 0) && exceptiontime !=0) {
				//功能是为了解决掉网2S以内的异常删除该上报
				long now = System.currentTimeMillis();
				ExceptionEventDao dao = new ExceptionEventDao();
				// Reported at t and back at t+5000 stores end t+5000 and duration 5000, while back
				// at t+1500 deletes the record.
				if (now - exceptiontime >= 2*1000) {
					dao.update(exceptiontime, now+"", (now-exceptiontime)+"");
				} else {
					dao.delete_invalid(exceptiontime);
				}
				// After this, a further status 0 does nothing and the next status 2 reports again.
				exceptiontime = 0;
				isenter=true;
			}
		}
	};
	
	@Override
	protected void localStart() {
		ServiceStatusMonitor ssMntor = (ServiceStatusMonitor)MonitorService.getMonitor(MonitorService.ID_SERVICE_STATUS);
		if(ssMntor != null){
			ssMntor.addPhoneServiceChangeListener(mPhnSvcChgLtner);
		}
	}

	@Override
	protected void localStop() {
		ServiceStatusMonitor ssMntor = (ServiceStatusMonitor)MonitorService.getMonitor(MonitorService.ID_SERVICE_STATUS);
		if(ssMntor != null){
			ssMntor.removePhoneServiceChangeListener(mPhnSvcChgLtner);
		}
	}
}
