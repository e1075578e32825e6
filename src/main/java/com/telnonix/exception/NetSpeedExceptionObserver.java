/*
 * Detects mobile-data access faults from two inputs: a Handler loop that every 10 seconds samples
 * device-wide sent and received byte deltas from TrafficStats, and direction events from the cell
 * signal monitor. The deltas are kept newest-first in sendList and recvList and trimmed to 12
 * entries, so they cover about the last 120 seconds. While the phone is idle and not on WIFI, the
 * direction listener times how long only uplink data is seen. After more than 120 seconds it
 * reports either no downlink at all, or downlink of at most 15% of the traffic. localStop uses the
 * broadcast monitor obtained in localStart, so it needs localStart to have run first.
 */
package com.telnonix.exception;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telnonix.airrunner.sensor.utils.IOnNetSpeedEventListener;
import com.telnonix.airrunner.sensor.utils.NetworkUtils;
import com.telnonix.common.monitor.BroadcastMonitor;
import com.telnonix.exception.base.AbsExceptionObserver;
import com.telnonix.exception.base.INetworkChangeListener;
import com.telnonix.exception.base.IOnExceptionListener;
import com.telnonix.monitorservice.MonitorService;
import com.telnonix.signalinfo.CellSignalStrengthsMonitor;

import java.util.ArrayList;

public class NetSpeedExceptionObserver extends AbsExceptionObserver
		implements INetworkChangeListener {

	private BroadcastMonitor broadcastMonitor;

	private Context mContext;
	private TelephonyManager tm;
	/**
	 * Any value containing "WIFI" turns off both sampling and detection, and that includes the
	 * fallback used when the type name is null.
	 */
	private String netTypeS = "WIFI";// 网络类型
	private int sendRate = 0;
	private int recvRate = 0;
	private int useCount = 0;
	private int dataDirection = 0;// 0：数据都没有 1:只有下行 2：只有上行 3：上下行都有 4:因为上行异常已上报的上下行都无
	/**
	 * Start of the current dataDirection state, 0 until the first event; it is reset after each
	 * report, so the next report needs a fresh 120-second window.
	 */
	private long directionTime = 0;
	private ArrayList<Double> sendList = new ArrayList<Double>();
	private ArrayList<Double> recvList = new ArrayList<Double>();
	private boolean first = true;
	private volatile boolean mRunning = false;
	private IOnNetSpeedEventListener mRxListener = new IOnNetSpeedEventListener() {
		@Override
		public void onNetSpeedEvent(int direction) {
			if (mRunning && !netTypeS.contains("WIFI")) {
				if (tm.getCallState() == TelephonyManager.CALL_STATE_IDLE) {// 通话时状态标志位为0才可以
					// A no-data event during an uplink-only stretch counts as uplink-only, so idle
					// moments do not restart the 120-second window.
					if ((dataDirection == 2) && (direction == 0)) {
						direction = 2;
					}
					if (directionTime != 0 && (dataDirection == 2)) {//之前只有上行数据
						if (System.currentTimeMillis() - directionTime >120000 ) {//之前只有上行数据连续120秒则上报异常
							// An all-zero or empty downlink window means there was no downlink at
							// all.
							if (judgeNetException(recvList)) {
								ExceptionEventBean exception = new ExceptionEventBean();
								exception.mTimestamp = System
										.currentTimeMillis();
								exception.putEventInfoItem(0, "上网异常");
								
								long endTime=System.currentTimeMillis();
								// Items 32, 33 and 34 hold the window start, end and length in
								// milliseconds: end minus 120000, end, and 120000.
								exception.putEventInfoItem(
										32,String.valueOf(endTime-120000));
								exception.putEventInfoItem(
										33,String.valueOf(endTime));
								exception.putEventInfoItem(
										34,String.valueOf(120000));
								
								exception.putEventInfoItem(
										1,
										getOccurenceTimeString(exception.mTimestamp));
								exception
										.putEventInfoItem(2,
												"数据状态在120秒之内只有上行数据，没有下行数据");
								mListener.onExceptionHappen(exception, true);
								directionTime = System.currentTimeMillis();
								// State 4 is not 2, so the next event takes the outer else branch
								// and starts timing its own direction afresh.
								dataDirection = 4;
							} else {
								// 下行速率异常，再判断上行下行速率的大小情况，确定是否是上网慢
								ExceptionEventBean exception = new ExceptionEventBean();
								exception.mTimestamp = System
										.currentTimeMillis();
								exception.putEventInfoItem(0, "上网慢");
								
								long endTime=System.currentTimeMillis();
								exception.putEventInfoItem(
										32,String.valueOf(endTime-120000));
								exception.putEventInfoItem(
										33,String.valueOf(endTime));
								exception.putEventInfoItem(
										34,String.valueOf(120000));
								exception.putEventInfoItem(
										1,
										getOccurenceTimeString(exception.mTimestamp));
								exception
										.putEventInfoItem(
												2,
												"数据状态在120秒之内只有上行数据，有少量下行数据(下行数据占该120S内总流量的15%以下)");
								// If judgeRate rejects the case, dataDirection stays 2 and
								// directionTime is kept, so each later event repeats this check.
								if (judgeRate()) {
									mListener.onExceptionHappen(exception, true);
									directionTime = System.currentTimeMillis();
									dataDirection = 4;
								}
							}
						}else if (direction!=2) {
							// Within the 120 seconds, any other direction restarts the timer with
							// that direction, while a repeated uplink-only event keeps the
							// original start.
							directionTime = System.currentTimeMillis();
							dataDirection = direction;
						}
					} else {
						dataDirection = direction;
						directionTime = System.currentTimeMillis();
					}
				}
			}
		}
	};
	private long lastTraffic = 0;

	public NetSpeedExceptionObserver(IOnExceptionListener listener,
			Context context) {
		super(listener);
		mContext = context;
		tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		netTypeS = getNetworkDecrise();
	}

	@Override
	protected void localStart() {
		lastTraffic = TrafficStats.getTotalRxBytes();
		broadcastMonitor = (BroadcastMonitor) MonitorService
				.getMonitor(MonitorService.ID_BROADCAST);
		broadcastMonitor.addNetworkChangeListener(this);
		CellSignalStrengthsMonitor mrMonitor = (CellSignalStrengthsMonitor) MonitorService
				.getMonitor(MonitorService.ID_CELL_SIGNAL);
		if (mrMonitor != null) {
			mrMonitor.addPhoneChangeListener(mRxListener);
		}
		mRunning = true;

		first = true;
		monitorNetSpeed.sendEmptyMessage(GET_TRAFFIC_CHANGE);

	}

	@Override
	protected void localStop() {
		mRunning = false;
		// Removing pending ticks ends the self-rescheduling loop; the direction listener stays
		// registered, so mRunning set to false is what silences it.
		broadcastMonitor.removeNetworkChangeListener(this);
		monitorNetSpeed.removeMessages(GET_TRAFFIC_CHANGE);

	}

	private boolean trafficChange() {
		long nowTraffic = TrafficStats.getTotalRxBytes();
		Log.v("", "last traffic:" + lastTraffic + ", current traffic:"
				+ nowTraffic);
		boolean result = false;
		if (nowTraffic != lastTraffic) {
			result = true;
			lastTraffic = nowTraffic;
		}
		return result;
	}

	private final long DELAY = 10000;
	private final int GET_TRAFFIC_CHANGE = 1;

	/**
	 * Built with the no-argument Handler constructor, it posts to the looper of the thread that
	 * constructs the observer.
	 */
	private Handler monitorNetSpeed = new TrafficHandler();

	@Override
	public void onNetworkChanged(int netType, boolean connect) {
		netTypeS = getNetworkDecrise();
	}

	private String getNetworkDecrise() {
		String desc = NetworkUtils.getNetworkTypeName(mContext);
		if (desc == null)
			desc = "WIFI";
		return desc;
	}

	class TrafficHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_TRAFFIC_CHANGE:
				Log.v("", "get phone traffice use!------------------>");
				dealTrafficData();
				sendEmptyMessageDelayed(GET_TRAFFIC_CHANGE, DELAY);
				break;
			}
			super.handleMessage(msg);
		};
	}

	private long lastSendTraffic = 0;
	private long lastRecvTraffic = 0;

	private void dealTrafficData() {
		if (first) {
			// 首次只记录基准流量
			getSendTraffic();
			getRecvTraffic();
			first = false;
		} else {
			if (useCount > 9) {
				useCount = 10;
			} else {
				useCount++;
			}
			// On WIFI no baseline is moved, so the first sample after returning to mobile covers
			// all bytes since the last mobile sample.
			if (!netTypeS.contains("WIFI")) {
				double send = getSendTraffic();
				if (send > 0) {
					sendList.add(0, send);
				} else {
					sendList.add(0, 0.0);
				}
				double rece = getRecvTraffic();
				if (rece > 0) {
					recvList.add(0, rece);
				} else {
					recvList.add(0, 0.0);
				}
				removeList(sendList);
				removeList(recvList);
			}

		}
	}

	/**
	 * Returns the bytes sent since the previous call: last 1000 and now 1500 gives 500. If the
	 * counter went down, say last 1000 and now 200, the new count 200 is taken as the delta.
	 */
	private double getSendTraffic() {
		long changeTrafficSize = 0L;
		long nowTraffic = TrafficStats.getTotalTxBytes();
		Log.v("", "send last traffic:" + lastSendTraffic + ", current traffic:"
				+ nowTraffic);
		if (lastSendTraffic != nowTraffic) {
			if (nowTraffic > lastSendTraffic) {
				changeTrafficSize = nowTraffic - lastSendTraffic;
			} else if (nowTraffic < lastSendTraffic) {
				changeTrafficSize = nowTraffic;
			}
		}
		lastSendTraffic = nowTraffic;
		Log.v("", "send changeTrafficSize:" + changeTrafficSize);
		return changeTrafficSize;
	}

	private double getRecvTraffic() {
		long changeTrafficSize = 0L;
		long nowTraffic = TrafficStats.getTotalRxBytes();
		Log.v("", "rece last traffic:" + lastRecvTraffic + ", current traffic:"
				+ nowTraffic);
		if (lastRecvTraffic != nowTraffic) {
			if (nowTraffic > lastRecvTraffic) {
				changeTrafficSize = nowTraffic - lastRecvTraffic;
			} else if (nowTraffic < lastRecvTraffic) {
				changeTrafficSize = nowTraffic;
			}

		}
		lastRecvTraffic = nowTraffic;
		Log.v("", "rece changeTrafficSize:" + changeTrafficSize);
		return changeTrafficSize;
	}

	private boolean judgeNetException(ArrayList<Double> list) {
		boolean result = true;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) > 0) {
				result = false;
				break;
			}
		}
		return result;
	}

	private void removeList(ArrayList<Double> list) {
		while (list.size() > 12) {
			list.remove(list.size() - 1);
		}
	}

	/**
	 * Sums the positive samples and returns false only when both sums are positive and downlink
	 * exceeds 15% of their total; e.g. 800 sent and 100 received gives about 0.11, so true, while
	 * 700 and 300 gives 0.3, so false.
	 */
	private boolean judgeRate() {
		boolean result = true;
		double sendData = 0;
		double recvData = 0;
		for (int i = 0; i < sendList.size(); i++) {
			if (sendList.get(i) > 0) {
				sendData = sendData + sendList.get(i);
			}
		}
		for (int i = 0; i < recvList.size(); i++) {
			if (recvList.get(i) > 0) {
				recvData = recvData + recvList.get(i);
			}
		}
		if (sendData > 0 && recvData > 0) {

			Log.v("", "IOnNetSpeedEventListenerrecvData/(sendData+recvData) : "
					+ (recvData / (sendData + recvData)));
			if ((recvData / (sendData + recvData)) > 0.15) {
				result = false;
			}
		}
		return result;
	}

}
