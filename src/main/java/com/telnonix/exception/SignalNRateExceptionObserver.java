/*
 * Raises a signal-to-noise exception when the cell signal monitor delivers negative RSSNR values
 * for more than 10 seconds in a row. lastTime marks the start of the current run and lastRssnr
 * whether a negative run is under way. RssnrContiune suppresses further reports until a
 * non-negative value ends the stretch. localStop leaves the listener registered; it sets mStopped
 * so events are ignored and clears the run state.
 */
package com.telnonix.exception;

import android.content.Context;

import com.telnonix.exception.base.AbsExceptionObserver;
import com.telnonix.exception.base.IOnExceptionListener;
import com.telnonix.exception.base.IOnSNRateExceptionListener;
import com.telnonix.monitorservice.MonitorService;
import com.telnonix.signalinfo.CellSignalStrengthsMonitor;

public class SignalNRateExceptionObserver extends AbsExceptionObserver{

	private Context mContext;
	private long lastTime=0;
	private boolean lastRssnr=false;
	private Boolean RssnrContiune=false;
	private volatile boolean mStopped=false;
	public SignalNRateExceptionObserver(IOnExceptionListener listener,Context context){
		super(listener);
		this.mContext = context;
	}
	@Override
	protected void localStart() {
		CellSignalStrengthsMonitor mrMonitor = (CellSignalStrengthsMonitor)MonitorService.getMonitor(MonitorService.ID_CELL_SIGNAL);
		mStopped=false;
        if(mrMonitor != null){
        	mrMonitor.addSignalNRateListener(mRxListener);
        }
	}
	
	@Override
	protected void localStop() {
		mStopped=true;
		lastTime=0;
		lastRssnr=false;
		RssnrContiune=false;
	}

	private IOnSNRateExceptionListener mRxListener = new IOnSNRateExceptionListener() {
		@Override
		public void onSNRateEvent(int  rssnr) {
			if(mStopped){
				return;
			}
			// lastTime is 0 only for the first event after construction or localStop; that event
			// opens the timer and starts a run if its value is negative.
			if(lastTime!=0){
				if(!lastRssnr){
					if(rssnr<0){
						lastTime=System.currentTimeMillis();
						lastRssnr=true;
					}else{
						lastTime=System.currentTimeMillis();
						lastRssnr=false;
						RssnrContiune=false;
					}
				}else{
					if(rssnr<0){
						// Negatives at 0, 4 and 12 seconds give a report at 12 seconds, since
						// 12000 exceeds 10000 and this stretch has not been reported yet.
						if(System.currentTimeMillis()-lastTime>10*1000 && !RssnrContiune){
							ExceptionEventBean exception = new ExceptionEventBean();
				            exception.mTimestamp = System.currentTimeMillis();
				            exception.putEventInfoItem(0,
				                                       "信噪比异常");    
				            exception.putEventInfoItem(1, getOccurenceTimeString(exception.mTimestamp));
							exception.putEventInfoItem(
									2,
									"信噪比在10秒之内小于零");
							exception.putEventInfoItem(
									32,
									(exception.mTimestamp-10*1000)+"");
							exception.putEventInfoItem(
									33,
									exception.mTimestamp+"");
							exception.putEventInfoItem(
									34,
									(10*1000)+"");
							mListener.onExceptionHappen(exception, true);
							lastTime=System.currentTimeMillis();
							// The next negative value starts a new run, but RssnrContiune stays
							// true, so a continuing negative stretch is reported only once.
							lastRssnr=false;
							RssnrContiune=true;
						}
					}else{
						// Any non-negative value ends the run and re-arms reporting.
						lastTime=System.currentTimeMillis();
						lastRssnr=false;
						RssnrContiune=false;
					}
				}
			}else{
				lastTime=System.currentTimeMillis();
				if(rssnr<0){
					lastRssnr=true;
				}
			}
		}
	};
}
